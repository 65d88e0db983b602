package com.intellij.ide.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Host stand-in: reads the file list that a drop carries. */
public final class FileCopyPasteUtil {
  public static boolean isFileListFlavorAvailable(DnDEvent event) {
    Object attached = event.getAttachedObject();
    return attached instanceof Transferable && ((Transferable)attached).isDataFlavorSupported(DataFlavor.javaFileListFlavor);
  }

  public static boolean isFileListFlavorAvailable(DataFlavor[] flavors) {
    return Arrays.asList(flavors).contains(DataFlavor.javaFileListFlavor);
  }

  @SuppressWarnings("unchecked")
  public static List<File> getFileListFromAttachedObject(Object attached) {
    try {
      if (attached instanceof Transferable && ((Transferable)attached).isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
        return (List<File>)((Transferable)attached).getTransferData(DataFlavor.javaFileListFlavor);
      }
    }
    catch (Exception e) {
      return List.of();
    }
    return List.of();
  }
}
