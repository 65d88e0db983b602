package com.intellij.ide.closing;

import com.intellij.ide.licensing.model.ProductInfo;
import com.intellij.ide.licensing.ErrorReporter;

public class ErrorDialogHandler implements ErrorReporter {
  private final ProductInfo value3;

  public ErrorDialogHandler(char handlerHigh, int handlerMid, char handlerLow, ProductInfo value3) {
    this.value3 = value3;
  }
}
