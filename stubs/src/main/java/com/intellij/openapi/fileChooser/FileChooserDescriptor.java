package com.intellij.openapi.fileChooser;

/** Host stand-in: what a file chooser lets the user pick. */
public class FileChooserDescriptor {
  private final boolean chooseFiles;
  private final boolean chooseFolders;

  public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles,
                               boolean chooseJarContents, boolean chooseMultiple) {
    this.chooseFiles = chooseFiles;
    this.chooseFolders = chooseFolders;
  }

  public boolean isChooseFiles() { return chooseFiles; }

  public boolean isChooseFolders() { return chooseFolders; }

  private String title;

  public void setTitle(String title) { this.title = title; }

  public String getTitle() { return title; }

  /** Throws when the chosen files may not be chosen; the message says why. */
  public void validateSelectedFiles(com.intellij.openapi.vfs.VirtualFile[] files) throws Exception {}
}
