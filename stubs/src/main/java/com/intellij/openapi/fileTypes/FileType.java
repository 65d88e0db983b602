package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

/** Host stand-in: a kind of file, known by its name and extension. */
public interface FileType {
  String getName();

  String getDescription();

  String getDefaultExtension();

  Icon getIcon();

  boolean isBinary();

  default String getDisplayName() {
    return getName();
  }
}
