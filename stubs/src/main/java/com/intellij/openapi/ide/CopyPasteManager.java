package com.intellij.openapi.ide;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/** Host stand-in: the clipboard. The launcher has no system clipboard: it keeps the last copied contents. */
public class CopyPasteManager {
  private static final CopyPasteManager INSTANCE = new CopyPasteManager();
  private volatile Transferable contents;

  public static CopyPasteManager getInstance() {
    return INSTANCE;
  }

  public void setContents(Transferable content) {
    contents = content;
  }

  @SuppressWarnings("unchecked")
  public <T> T getContents(DataFlavor flavor) {
    Transferable current = contents;
    if (current == null || !current.isDataFlavorSupported(flavor)) return null;
    try {
      return (T)current.getTransferData(flavor);
    }
    catch (Exception e) {
      return null;
    }
  }
}
