package com.intellij.ide.codewithme.ui2;

import com.intellij.util.ui.JBEmptyBorder;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SeparatorResizeListener extends ComponentAdapter {
  private final LicenseAgreementPanel panel;
  private final JSeparator topSeparator;
  private final JSeparator bottomSeparator;
  private final JScrollPane scrollPane;
  private final JBEmptyBorder topBorder;
  private final JComponent component;

  /** Keeps the separators and the top gap of the list in step with its scroll bar: shown while the bar shows. */
  SeparatorResizeListener(LicenseAgreementPanel panel, JSeparator topSeparator, JSeparator bottomSeparator, JScrollPane scrollPane,
                          JBEmptyBorder topBorder, JComponent component) {
    this.panel = panel;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
    this.scrollPane = scrollPane;
    this.topBorder = topBorder;
    this.component = component;
  }

  @Override
  public void componentShown(ComponentEvent e) {
    update(true);
  }

  @Override
  public void componentHidden(ComponentEvent e) {
    update(false);
  }

  private void update(boolean scrollBarShown) {
    topSeparator.setVisible(scrollBarShown);
    bottomSeparator.setVisible(scrollBarShown);
    scrollPane.setViewportBorder(scrollBarShown ? topBorder : null);
    component.revalidate();
    panel.revalidate();
  }
}
