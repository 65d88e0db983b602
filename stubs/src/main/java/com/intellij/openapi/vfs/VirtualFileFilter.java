package com.intellij.openapi.vfs;

/** Host stand-in: chooses files. */
@FunctionalInterface
public interface VirtualFileFilter {
  VirtualFileFilter ALL = file -> true;

  boolean accept(VirtualFile file);

  default VirtualFileFilter and(VirtualFileFilter other) {
    return file -> accept(file) && other.accept(file);
  }
}
