package com.intellij.ide.closing;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import java.util.concurrent.atomic.AtomicBoolean;

class DetailsToggleListener implements HyperlinkListener {
  private final SubscriptionTipsPanel panel;
  private final AtomicBoolean detailsShown;
  private final JEditorPane detailsPane;

  /** Shows or hides the details when the summary's link is followed. */
  DetailsToggleListener(SubscriptionTipsPanel panel, AtomicBoolean detailsShown, JEditorPane detailsPane) {
    this.panel = panel;
    this.detailsShown = detailsShown;
    this.detailsPane = detailsPane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
    boolean shown = !detailsShown.get();
    detailsShown.set(shown);
    detailsPane.setVisible(shown);
    panel.revalidate();
  }
}
