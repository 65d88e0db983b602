package com.intellij.openapi.vfs;

/** Host stand-in: a file was used after it was deleted or its file system went away. */
public class InvalidVirtualFileAccessException extends RuntimeException {
  public InvalidVirtualFileAccessException(VirtualFile file) {
    super("Accessing invalid virtual file: " + (file == null ? null : file.getPath()));
  }

  public InvalidVirtualFileAccessException(String message) {
    super(message);
  }
}
