package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import host.Host;

/** Host stand-in: a yes/no question; the launcher answers it ("yes" or "no"). */
public abstract class MessageDialogBuilder<T extends MessageDialogBuilder<T>> {
  protected final String title;
  protected final String message;
  protected DoNotAskOption doNotAskOption;

  protected MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  @SuppressWarnings("unchecked")
  public T doNotAsk(DoNotAskOption option) {
    doNotAskOption = option;
    return (T)this;
  }

  public static final class YesNo extends MessageDialogBuilder<YesNo> {
    private YesNo(String title, String message) {
      super(title, message);
    }

    public boolean ask(Project project) {
      String answer = Host.ask("[yes/no] " + title + ": " + message, "yes");
      boolean yes = answer != null && (answer.equalsIgnoreCase("yes") || answer.equals("0"));
      int exitCode = yes ? Messages.YES : Messages.NO;
      if (doNotAskOption != null && answer != null && answer.toLowerCase().endsWith("!")) doNotAskOption.setToBeShown(false, exitCode);
      return yes;
    }
  }
}
