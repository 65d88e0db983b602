package com.intellij.diff;

import com.intellij.diff.contents.DiffContent;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;

/** Host stand-in: makes the sides of a diff. */
public class DiffContentFactory {
  private static final DiffContentFactory INSTANCE = new DiffContentFactory();

  public static DiffContentFactory getInstance() {
    return INSTANCE;
  }

  public DiffContent create(Project project, String text, FileType type) {
    return new DiffContent(text, type);
  }

  public DiffContent create(String text) {
    return new DiffContent(text, null);
  }
}
