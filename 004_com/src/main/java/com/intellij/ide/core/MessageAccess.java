package com.intellij.ide.core;

import com.intellij.cache.store.Probe;
import com.intellij.ide.core.cache.DispatchException;
import com.intellij.ide.notification.LocalizedStrings;

import java.util.List;

/** The licence error reports: their texts, the dialogs that show them and the report sent from them. */
public interface MessageAccess {
  void showErrorMessage(char reportId, int currentWID, int previousWID, ActionEventSource eventSource);

  void showExceptionDialog(ActionEventSource eventSource, long timeoutMsec, DispatchException e);

  List buildDetailLines(char reportId, int currentWID, ActionEventSource eventSource, Probe probe, int detailsLevel);

  MessageResult submitReport(long timeoutMsec, ActionEventSource eventSource, boolean isSlow, boolean anonymous);

  boolean confirmReport(ActionEventSource eventSource, boolean isSlow, long timeoutMsec, boolean anonymous);

  void openReportPage(ActionEventSource eventSource, long timeoutMsec, boolean isSlow, boolean anonymous);

  String getSummary(ActionEventSource eventSource, char reportId, int currentWID, boolean anonymous, int previousWID);

  String getMessageText(ActionEventSource eventSource, long timeoutMsec, boolean isSlow);

  String getFooterText(char reportId, ActionEventSource eventSource, boolean isSlow, int currentWID, int previousWID);

  String getHeaderText(long timeoutMsec, ActionEventSource eventSource, boolean isSlow);

  String getContactText(ActionEventSource eventSource, long timeoutMsec, boolean isSlow);

  LocalizedStrings getDetails(long timeoutMsec);

  String getSupportLink(ActionEventSource source, long key);

  String getPrivacyPolicy(ActionEventSource source, long key);

  String getNoteText(ActionEventSource source, long key);

  String getFormattedMessage(ActionEventSource eventSource, String localizedString, long key);

  String getLocalizedString(String key, long serviceKey);
}
