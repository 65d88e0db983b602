package com.intellij.openapi.actionSystem;

import com.intellij.ide.ExporterToTextFile;

/** Host stand-in: data keys of the host's views. */
public class PlatformDataKeys extends PlatformCoreDataKeys {
  public static final DataKey<ExporterToTextFile> EXPORTER_TO_TEXT_FILE = DataKey.create("exporterToTextFile");
}
