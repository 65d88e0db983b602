package com.intellij.ide.options.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

import javax.swing.JComponent;

/** A licence settings panel's banner: the text in the colours of its status. */
final class StatusBanner extends InlineBanner {
  final JComponent owner;

  StatusBanner(JComponent owner, String text, EditorNotificationPanel.Status status) {
    super(text, status);
    this.owner = owner;
  }
}
