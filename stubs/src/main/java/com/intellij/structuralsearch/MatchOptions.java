package com.intellij.structuralsearch;

import com.intellij.openapi.fileTypes.LanguageFileType;

/** Host stand-in: what a structural search looks for: its pattern and the file type it is written in. */
public class MatchOptions {
  private String mySearchPattern = "";
  private LanguageFileType myFileType;

  public String getSearchPattern() {
    return mySearchPattern;
  }

  public void setSearchPattern(String searchPattern) {
    mySearchPattern = searchPattern;
  }

  public LanguageFileType getFileType() {
    return myFileType;
  }

  public void setFileType(LanguageFileType fileType) {
    myFileType = fileType;
  }
}
