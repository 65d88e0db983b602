package com.intellij.ide.session;

import java.util.Date;

public interface CompletedResult {
  String getProductName(long callKey);
  Registration getRegistration(char keyHigh, int keyMiddle, char keyLow);
  String getKeyName(long callKey);
  Date getStartDate(long callKey);
  boolean isValid(long callKey);
  boolean checkLicense(long callKey, boolean flag);
  Date getEndDate(long callKey);
  String getLabel(char keyHigh, int keyMiddle, char keyLow);
  boolean isTrial(long callKey);
  boolean isOffline(long callKey);
  boolean isEnabled(char keyHigh, int keyMiddle, char keyLow);
  boolean isFloating(long callKey);
  boolean isAllowed(long callKey);
  boolean isExpired(long callKey);
  int getLicenseCount(long callKey);
  Date getExpirationDate(long callKey);
}
