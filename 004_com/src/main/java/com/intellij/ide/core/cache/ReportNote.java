package com.intellij.ide.core.cache;

/** A note of a licence error report about a product. */
public final class ReportNote {
  final String productName;

  public ReportNote(long key, String productName) {
    this.productName = productName;
  }
}
