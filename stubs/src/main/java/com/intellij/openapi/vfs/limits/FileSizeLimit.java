package com.intellij.openapi.vfs.limits;

/** Host stand-in: the size above which the host gives a file no code insight (idea.max.intellisense.filesize, in KB). */
public final class FileSizeLimit {
  private FileSizeLimit() {
  }

  public static int getDefaultIntellisenseLimit() {
    return Integer.getInteger("idea.max.intellisense.filesize", 2500) * 1024;
  }
}
