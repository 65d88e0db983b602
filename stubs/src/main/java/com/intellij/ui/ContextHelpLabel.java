package com.intellij.ui;

import javax.swing.JLabel;

/** Host stand-in: a question-mark label whose tooltip explains a setting, with an optional link. */
public class ContextHelpLabel extends JLabel {
  private final Runnable linkAction;

  private ContextHelpLabel(String title, String description, Runnable linkAction) {
    super("?");
    setToolTipText(title == null ? description : title + ": " + description);
    this.linkAction = linkAction;
  }

  public static ContextHelpLabel create(String description) {
    return new ContextHelpLabel(null, description, null);
  }

  public static ContextHelpLabel create(String title, String description) {
    return new ContextHelpLabel(title, description, null);
  }

  public static ContextHelpLabel createWithLink(String title, String description, String linkText, Runnable linkAction) {
    return new ContextHelpLabel(title, description + " " + linkText, linkAction);
  }

  public static ContextHelpLabel createWithLink(String title, String description, String linkText, boolean isExternal, Runnable linkAction) {
    return createWithLink(title, description, linkText, linkAction);
  }

  public void followLink() {
    if (linkAction != null) linkAction.run();
  }
}
