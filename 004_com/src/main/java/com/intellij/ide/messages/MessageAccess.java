package com.intellij.ide.messages;

import com.intellij.cache.store.Probe;
import com.intellij.ide.cache.MessageVisitor;
import com.intellij.ide.notification.LocalizedStrings;

import java.util.List;

/** The licence messages of a licence source: texts, titles, hints, and the reports of its errors. */
public interface MessageAccess {
  MessageResult resolveMessage(long key, ActionEventSource source, boolean includeStores, boolean option);

  boolean hasMessage(ActionEventSource source, boolean includeStores, long key, boolean option);

  void report(ActionEventSource source, long key, boolean includeStores, boolean option);

  void reportError(char keyHigh, int keyMiddle, int keyLow, ActionEventSource source);

  void accept(ActionEventSource source, long key, MessageVisitor visitor);

  List listMessages(char keyHigh, int keyMiddle, ActionEventSource source, Probe probe, int keyLow);

  String formatMessage(ActionEventSource source, char keyHigh, int keyMiddle, boolean includeStores, int keyLow);

  String getDescription(ActionEventSource source, long key, boolean includeStores);

  String getTitle(char keyHigh, ActionEventSource source, boolean includeStores, int keyMiddle, int keyLow);

  String getLabel(long key, ActionEventSource source, boolean includeStores);

  String getTooltip(ActionEventSource source, long key, boolean includeStores);

  LocalizedStrings getIcon(long key);

  String getText(ActionEventSource source, long key);

  String getHint(ActionEventSource source, long key);

  String getAlias(ActionEventSource source, long key);

  String resolveMessageWithDefault(ActionEventSource source, String fallback, long key);

  String lookupMessage(String text, long key);
}
