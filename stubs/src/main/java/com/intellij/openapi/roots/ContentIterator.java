package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: visits files; false stops. */
@FunctionalInterface
public interface ContentIterator {
  boolean processFile(VirtualFile fileOrDir);
}
