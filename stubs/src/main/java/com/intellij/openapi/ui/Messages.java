package com.intellij.openapi.ui;

import host.Host;

/** Host stand-in: message boxes; each one asks through the launcher, whose answer is its button. */
public final class Messages {
  public static final int OK = 0;
  public static final int YES = 0;
  public static final int NO = 1;
  public static final int CANCEL = 2;

  private Messages() {}

  public static void showErrorDialog(String message, String title) {
    Host.ask("[error] " + title + ": " + message, "OK");
  }

  public static void showErrorDialog(com.intellij.openapi.project.Project project, String message, String title) {
    showErrorDialog(message, title);
  }

  public static void showErrorDialog(java.awt.Component component, String message, String title) {
    showErrorDialog(message, title);
  }

  public static String getOkButton() {
    return "OK";
  }

  public static String getCancelButton() {
    return "Cancel";
  }

  public static javax.swing.Icon getQuestionIcon() {
    return com.intellij.icons.AllIcons.General.QuestionDialog;
  }

  public static javax.swing.Icon getErrorIcon() {
    return com.intellij.icons.AllIcons.General.ErrorDialog;
  }

  public static void showMessageDialog(java.awt.Component parent, String message, String title, javax.swing.Icon icon) {
    Host.ask("[message] " + title + ": " + message, "OK");
  }

  /** Asks through the launcher: the answer names one of the buttons; its index, or -1 when it names none. */
  public static int showDialog(java.awt.Component parent, String message, String title, String[] options, int defaultOptionIndex,
                               javax.swing.Icon icon) {
    String answer = Host.ask("[question] " + title + ": " + message + " " + java.util.Arrays.toString(options),
                             defaultOptionIndex >= 0 && defaultOptionIndex < options.length ? options[defaultOptionIndex] : null);
    return answer == null ? -1 : java.util.Arrays.asList(options).indexOf(answer);
  }

  /**
   * Asks through the launcher: the answer names the button; "OK" also picks the OK button. The "do not ask again" box
   * of the stand-in stays unticked.
   */
  public static int showOkCancelDialog(String message, String title, String okText, String cancelText, javax.swing.Icon icon,
                                       DoNotAskOption doNotAskOption) {
    String answer = Host.ask("[question] " + title + ": " + message, okText);
    int exitCode = okText.equals(answer) || "OK".equalsIgnoreCase(answer) ? OK : CANCEL;
    if (doNotAskOption != null) doNotAskOption.setToBeShown(true, exitCode);
    return exitCode;
  }

  public static int showOkCancelDialog(String message, String title, String okText, String cancelText, javax.swing.Icon icon) {
    return showOkCancelDialog(message, title, okText, cancelText, icon, null);
  }

  public static void showInfoMessage(String message, String title) {
    Host.ask("[info] " + title + ": " + message, "OK");
  }

  /** Asks for a password; null when the dialog is cancelled. */
  public static String showPasswordDialog(String message, String title) {
    return Host.ask("[password] " + title + ": " + message, null);
  }

  /** Asks for a line of text; null when the dialog is cancelled. */
  public static String showInputDialog(com.intellij.openapi.project.Project project, String message, String title,
                                       javax.swing.Icon icon, String initialValue, Object validator) {
    return Host.ask("[input] " + title + ": " + message, initialValue);
  }
}
