package com.intellij.openapi.fileChooser;

/** Host stand-in: the common file chooser descriptors. */
public final class FileChooserDescriptorFactory {
  public static FileChooserDescriptor singleFile() {
    return new FileChooserDescriptor(true, false, false, false, false, false);
  }

  public static FileChooserDescriptor createSingleFileNoJarsDescriptor() {
    return new FileChooserDescriptor(true, false, false, false, false, false);
  }

  public static FileChooserDescriptor createSingleFolderDescriptor() {
    return new FileChooserDescriptor(false, true, false, false, false, false);
  }
}
