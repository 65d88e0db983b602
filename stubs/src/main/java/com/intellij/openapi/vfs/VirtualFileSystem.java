package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Path;

/** Host stand-in: a file system of virtual files. */
public abstract class VirtualFileSystem {
  public abstract String getProtocol();

  public abstract VirtualFile findFileByPath(String path);

  public VirtualFile refreshAndFindFileByPath(String path) {
    return findFileByPath(path);
  }

  public Path getNioPath(VirtualFile file) {
    return null;
  }

  protected VirtualFile createChildFile(Object requestor, VirtualFile parent, String name) throws IOException {
    throw new IOException("read-only file system: " + getProtocol());
  }

  protected VirtualFile createChildDirectory(Object requestor, VirtualFile parent, String name) throws IOException {
    throw new IOException("read-only file system: " + getProtocol());
  }

  protected void deleteFile(Object requestor, VirtualFile file) throws IOException {
    throw new IOException("read-only file system: " + getProtocol());
  }
}
