package com.intellij.ide.closing;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ToggleLinkLabel extends JLabel {
  /** A label that runs its toggle when clicked. */
  private ToggleLinkLabel(String text, Icon icon, Runnable toggle) {
    super(text, icon, LEADING);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        toggle.run();
      }
    });
  }

  public static ToggleLinkLabel create(char keyHigh, String text, int keyMid, Icon icon, char keyLow, Runnable toggle) {
    return new ToggleLinkLabel(text, icon, toggle);
  }
}
