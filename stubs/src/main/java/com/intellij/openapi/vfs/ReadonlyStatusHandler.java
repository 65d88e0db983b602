package com.intellij.openapi.vfs;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Host stand-in: makes files writable before an edit; the stand-in changes no file's status and reports those not writable. */
public class ReadonlyStatusHandler {
  private static final ReadonlyStatusHandler INSTANCE = new ReadonlyStatusHandler();

  public static ReadonlyStatusHandler getInstance(Project project) {
    return INSTANCE;
  }

  public OperationStatus ensureFilesWritable(Collection<? extends VirtualFile> files) {
    List<VirtualFile> readonly = new ArrayList<>();
    for (VirtualFile file : files) if (!file.isWritable()) readonly.add(file);
    return new OperationStatus(readonly);
  }

  public static final class OperationStatus {
    private final List<VirtualFile> myReadonlyFiles;

    OperationStatus(List<VirtualFile> readonlyFiles) {
      myReadonlyFiles = readonlyFiles;
    }

    public boolean hasReadonlyFiles() {
      return !myReadonlyFiles.isEmpty();
    }

    public VirtualFile[] getReadonlyFiles() {
      return myReadonlyFiles.toArray(VirtualFile.EMPTY_ARRAY);
    }
  }
}
