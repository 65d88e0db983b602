package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.util.messages.Topic;

/** Host stand-in: asks the settings dialog to check a page again (its modified state changed elsewhere). */
public interface ExternalUpdateRequest {
  Topic<ExternalUpdateRequest> TOPIC = new Topic<>("settings page update request", ExternalUpdateRequest.class);

  void requestUpdate(Configurable configurable);
}
