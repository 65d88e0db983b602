package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.vfs.VirtualFile;

import java.nio.charset.StandardCharsets;

/** Host stand-in: the text of a file's bytes: UTF-8, without a byte order mark, with \n line separators. */
public final class LoadTextUtil {
  private LoadTextUtil() {
  }

  public static CharSequence getTextByBinaryPresentation(byte[] bytes, VirtualFile file, boolean saveDetectedSeparators,
                                                         boolean saveBOM) {
    String text = new String(bytes, StandardCharsets.UTF_8);
    if (text.startsWith("\uFEFF")) text = text.substring(1);
    return text.replace("\r\n", "\n").replace('\r', '\n');
  }
}
