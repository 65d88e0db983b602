package com.intellij.ide.scratch;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: whether a file is a scratch file: one under the scratches root. */
public final class ScratchUtil {
  private ScratchUtil() {}

  public static boolean isScratch(VirtualFile file) {
    if (file == null) return false;
    String root = ScratchFileService.getInstance().getRootPath(ScratchRootType.getInstance());
    return file.getPath().startsWith(root + "/");
  }
}
