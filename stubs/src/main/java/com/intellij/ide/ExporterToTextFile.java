package com.intellij.ide;

/** Host stand-in: what a view exports to a text file. */
public interface ExporterToTextFile {
  String getReportText();

  String getDefaultFilePath();

  boolean canExport();
}
