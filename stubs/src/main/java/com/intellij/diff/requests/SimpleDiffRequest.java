package com.intellij.diff.requests;

import com.intellij.diff.contents.DiffContent;
import com.intellij.openapi.util.UserDataHolderBase;

/** Host stand-in: a diff of two contents with their titles. */
public class SimpleDiffRequest extends UserDataHolderBase {
  private final String myTitle;
  private final DiffContent myContent1;
  private final DiffContent myContent2;
  private final String myTitle1;
  private final String myTitle2;

  public SimpleDiffRequest(String title, DiffContent content1, DiffContent content2, String title1, String title2) {
    myTitle = title;
    myContent1 = content1;
    myContent2 = content2;
    myTitle1 = title1;
    myTitle2 = title2;
  }

  public String getTitle() {
    return myTitle;
  }

  public DiffContent getContent1() {
    return myContent1;
  }

  public DiffContent getContent2() {
    return myContent2;
  }

  public String getTitle1() {
    return myTitle1;
  }

  public String getTitle2() {
    return myTitle2;
  }
}
