package com.intellij.diff.contents;

import com.intellij.openapi.fileTypes.FileType;

/** Host stand-in: one side of a diff: a text and its file type. */
public class DiffContent {
  private final String myText;
  private final FileType myFileType;

  public DiffContent(String text, FileType fileType) {
    myText = text;
    myFileType = fileType;
  }

  public String getText() {
    return myText;
  }

  public FileType getContentType() {
    return myFileType;
  }
}
