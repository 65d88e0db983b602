package com.intellij.ide.core.cache;

import java.util.Date;

/** A line of a licence error report: the product and the date its licence starts. */
public final class ReportRecord {
  final String productName;
  final Date startDate;

  public ReportRecord(long key, String productName, Date startDate) {
    this.productName = productName;
    this.startDate = startDate;
  }
}
