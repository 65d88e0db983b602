package com.intellij.ide.session;

import com.intellij.ide.remote.session.CallbackEvent;
import java.util.function.Consumer;

public class CallbackRequest {
  private final String link;
  private final Consumer<CallbackEvent> value3;

  public CallbackRequest(String link, char callbackHigh, int callbackMid, Consumer<CallbackEvent> value3, char value4) {
    this.link = link;
    this.value3 = value3;
  }
}
