package com.intellij.ide.notification;

import com.intellij.cache.store.Probe;
import com.intellij.ide.cache.ActionEventSource;

/** The texts of the licence pages: what they say of a licence source and of a licence. */
public interface LicenseOwner {
  String formatMessage(ActionEventSource source, long key);

  String findText(ActionEventSource source, long key);

  String resolveText(Probe probe, long key);

  String buildLabel(Probe probe, long key);

  String formatDateRange(Probe probe, long key);

  String getDisplayName(char keyChar, int keyCode, Probe probe, int extra);

  String getSubtitle(Probe probe, char keyChar, int keyCode, int extra);

  String getDescription(Probe probe, long key, ActionEventSource source);
}
