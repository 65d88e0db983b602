package com.intellij.ide.dialogs;

import com.intellij.ide.n.remote.FeedbackFormatter;
import com.intellij.ide.reporting.ErrorReporter;

/** The licensed session's error reports, shown with its formatter; its members are reached only through hidden lookups. */
public class ErrorReportDialogs implements ErrorReporter {
  private final FeedbackFormatter formatter;
  private final long key;

  public ErrorReportDialogs(FeedbackFormatter formatter, long key) {
    this.formatter = formatter;
    this.key = key;
  }
}
