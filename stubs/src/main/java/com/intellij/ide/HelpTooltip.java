package com.intellij.ide;

import javax.swing.JComponent;
import java.awt.Component;

/** Host stand-in: a rich tooltip; here it sets the component's plain tooltip to the description. */
public class HelpTooltip {
  private String myDescription;

  public HelpTooltip setDescription(String description) {
    myDescription = description;
    return this;
  }

  public void installOn(JComponent component) {
    component.setToolTipText(myDescription);
  }

  public static void dispose(Component component) {
    if (component instanceof JComponent c) c.setToolTipText(null);
  }

  public static void hide(Component component) {
  }
}
