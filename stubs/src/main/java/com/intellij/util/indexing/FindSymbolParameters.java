package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;

/** Host stand-in: what a go-to-symbol search looks for: the typed pattern, the project, and whether to look beyond it. */
public class FindSymbolParameters {
  private final String myPattern;
  private final Project myProject;
  private final boolean mySearchEverywhere;

  public FindSymbolParameters(String pattern, Project project, boolean searchEverywhere) {
    myPattern = pattern;
    myProject = project;
    mySearchEverywhere = searchEverywhere;
  }

  public static FindSymbolParameters wrap(String pattern, Project project, boolean searchEverywhere) {
    return new FindSymbolParameters(pattern, project, searchEverywhere);
  }

  public String getCompletePattern() {
    return myPattern;
  }

  public Project getProject() {
    return myProject;
  }

  public boolean isSearchInLibraries() {
    return mySearchEverywhere;
  }
}
