package com.intellij.openapi.vfs;

/** Host stand-in: chooses files. */
@FunctionalInterface
public interface VirtualFileFilter {
  VirtualFileFilter ALL = file -> true;

  boolean accept(VirtualFile file);
}
