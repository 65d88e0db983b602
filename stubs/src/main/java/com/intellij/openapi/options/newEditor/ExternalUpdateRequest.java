package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import com.intellij.util.messages.Topic;

/** Host stand-in: asks the settings dialog to check a page again (its modified state changed outside the dialog). */
public interface ExternalUpdateRequest {
  Topic<ExternalUpdateRequest> TOPIC = new Topic<>("settings external update", ExternalUpdateRequest.class);

  void requestUpdate(Configurable configurable);
}
