package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import host.Host;

import java.awt.Component;

/** Host stand-in: builds message dialogs; the launcher answers them. */
public abstract class MessageDialogBuilder {
  public static OkCancelDialogBuilder okCancel(String title, String message) {
    return new OkCancelDialogBuilder(title, message);
  }

  /** A question answered OK or Cancel; asking it gives true for OK (the default answer). */
  public static final class OkCancelDialogBuilder {
    private final String title;
    private final String message;
    private String yesText = "OK";
    private String noText = "Cancel";

    OkCancelDialogBuilder(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public OkCancelDialogBuilder asWarning() {
      return this;
    }

    public OkCancelDialogBuilder yesText(String yesText) {
      this.yesText = yesText;
      return this;
    }

    public OkCancelDialogBuilder noText(String noText) {
      this.noText = noText;
      return this;
    }

    public boolean ask(Project project) {
      return yesText.equals(Host.ask(title + ": " + message + " " + yesText + "/" + noText, yesText));
    }
  }

  /** A message with buttons; showing it gives the text of the button chosen. */
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};
    private String defaultButton;

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public Message defaultButton(String button) {
      defaultButton = button;
      return this;
    }

    public String show(Project project, Component parent) {
      String answer = Host.ask(title + ": " + message + " " + String.join("/", buttons), defaultButton != null ? defaultButton : buttons[0]);
      for (String button : buttons) if (button.equals(answer)) return button;
      return null;
    }
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  /** A yes/no question; the launcher answers "yes" or "no" (a "!" after it ticks "do not ask again"). */
  public static final class YesNo {
    private final String title;
    private final String message;
    private DoNotAskOption doNotAskOption;

    private YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    private String yesText = "yes";
    private String noText = "no";

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    /** Asks over the given component: the answer names the yes or the no button. */
    public boolean ask(java.awt.Component parent) {
      String answer = Host.ask("[yes/no] " + title + ": " + message + " (" + yesText + "/" + noText + ")", yesText);
      return answer != null && (answer.equalsIgnoreCase(yesText) || answer.toLowerCase().startsWith("yes"));
    }

    public YesNo doNotAsk(DoNotAskOption option) {
      doNotAskOption = option;
      return this;
    }

    public boolean ask(Project project) {
      String answer = Host.ask("[yes/no] " + title + ": " + message, "yes");
      boolean yes = answer != null && (answer.toLowerCase().startsWith("yes") || answer.startsWith("0"));
      int exitCode = yes ? Messages.YES : Messages.NO;
      if (doNotAskOption != null && answer != null && answer.endsWith("!")) doNotAskOption.setToBeShown(false, exitCode);
      return yes;
    }
  }
}
