package com.intellij.ide.actions;

import host.Host;

import java.nio.file.Path;

/** Host stand-in: shows a file in the system's file manager; the stand-in shows the path. */
public final class RevealFileAction {
  public static String getFileManagerName() {
    return "File Manager";
  }

  public static void openFile(Path file) {
    Host.show("reveal: " + file);
  }
}
