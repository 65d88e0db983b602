package com.intellij.openapi.fileEditor.impl;

import com.intellij.openapi.fileEditor.ex.IdeDocumentHistory;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: the navigation history of a project. */
public abstract class IdeDocumentHistoryImpl extends IdeDocumentHistory {
  /** A place the user was at: a file and when. */
  public static final class PlaceInfo {
    private final VirtualFile file;
    private final long timeStamp;

    public PlaceInfo(VirtualFile file, long timeStamp) {
      this.file = file;
      this.timeStamp = timeStamp;
    }

    public VirtualFile getFile() {
      return file;
    }

    public long getTimeStamp() {
      return timeStamp;
    }
  }
}
