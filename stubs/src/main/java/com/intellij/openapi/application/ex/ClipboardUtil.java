package com.intellij.openapi.application.ex;

import com.intellij.openapi.ide.CopyPasteManager;

import java.awt.datatransfer.DataFlavor;

/** Host stand-in: the text on the clipboard. */
public final class ClipboardUtil {
  private ClipboardUtil() {}

  public static String getTextInClipboard() {
    return CopyPasteManager.getInstance().getContents(DataFlavor.stringFlavor);
  }
}
