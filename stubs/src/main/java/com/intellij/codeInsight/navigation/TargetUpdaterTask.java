package com.intellij.codeInsight.navigation;

import com.intellij.openapi.project.Project;

import java.util.Comparator;

/** Host stand-in: the background task that would add more targets to a shown target popup; the stand-in adds none. */
public abstract class TargetUpdaterTask {
  private final Project myProject;
  private final String myTitle;
  private final Comparator<?> myComparator;

  protected TargetUpdaterTask(Project project, String title, Comparator<?> comparator) {
    myProject = project;
    myTitle = title;
    myComparator = comparator;
  }

  public abstract String getCaption(int size);

  public String getTitle() {
    return myTitle;
  }
}
