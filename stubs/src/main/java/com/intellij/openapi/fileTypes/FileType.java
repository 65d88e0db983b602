package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

/** Host stand-in: a kind of file. */
public interface FileType {
  FileType[] EMPTY_ARRAY = new FileType[0];

  String getName();

  default String getDescription() {
    return getName();
  }

  String getDefaultExtension();

  default Icon getIcon() {
    return null;
  }

  default boolean isBinary() {
    return false;
  }
}
