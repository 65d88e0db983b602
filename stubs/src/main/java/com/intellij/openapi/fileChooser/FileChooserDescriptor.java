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
  private boolean showHiddenFiles;
  private String extensionFilterDescription;
  private java.util.List<String> extensionFilter = java.util.List.of();

  public FileChooserDescriptor withShowHiddenFiles(boolean showHiddenFiles) {
    this.showHiddenFiles = showHiddenFiles;
    return this;
  }

  /** Offers only files with one of the extensions (case-insensitive); the description names them. */
  public FileChooserDescriptor withExtensionFilter(String description, String... extensions) {
    extensionFilterDescription = description;
    extensionFilter = java.util.List.of(extensions);
    return this;
  }

  public FileChooserDescriptor withTitle(String title) {
    this.title = title;
    return this;
  }

  public boolean isShowHiddenFiles() { return showHiddenFiles; }

  public java.util.List<String> getExtensionFilter() { return extensionFilter; }
}
