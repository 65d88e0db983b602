package com.intellij.openapi.ui.messages;

import com.intellij.openapi.project.Project;
import host.Host;

import javax.swing.Icon;
import java.awt.Component;
import java.util.Arrays;

/** Host stand-in: message dialogs, asked through {@link Host#ask}; the answer is a button's text or index. */
public class MessagesService {
  private static final MessagesService INSTANCE = new MessagesService();

  public static MessagesService getInstance() {
    return INSTANCE;
  }

  /** Returns the index of the chosen option, or -1 when the dialog is cancelled or the answer names no option. */
  public int showMessageDialog(Project project, Component parentComponent, String message, String title, String[] options,
                               int defaultOptionIndex, int focusedOptionIndex, Icon icon, Object doNotAskOption,
                               boolean alwaysUseIdeaUI, String helpId) {
    String fallback = defaultOptionIndex >= 0 && defaultOptionIndex < options.length ? options[defaultOptionIndex] : null;
    String answer = Host.ask(title + ": " + message + " " + Arrays.toString(options), fallback);
    if (answer == null) return -1;
    int index = Arrays.asList(options).indexOf(answer);
    if (index >= 0) return index;
    try {
      int number = Integer.parseInt(answer.trim());
      return number >= 0 && number < options.length ? number : -1;
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }
}
