package com.intellij.ide.gdpr;

import com.intellij.util.messages.Topic;

/** Host stand-in: told when the user's data-sharing consent is written. */
public interface DataSharingSettingsChangeListener {
  Topic<DataSharingSettingsChangeListener> TOPIC = new Topic<>(DataSharingSettingsChangeListener.class);

  void consentWritten();
}
