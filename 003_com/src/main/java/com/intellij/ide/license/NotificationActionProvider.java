package com.intellij.ide.license;

/** An action of a licence notification: its text and the link it opens. */
public interface NotificationActionProvider {
  String getActionText(char keyHigh, int keyMiddle, char keyLow);

  String getActionLink(char keyHigh, int keyMiddle, char keyLow);
}
