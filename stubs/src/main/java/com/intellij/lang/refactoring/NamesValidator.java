package com.intellij.lang.refactoring;

import com.intellij.openapi.project.Project;

/** Host stand-in: tells a language's keywords and identifiers (extension point com.intellij.lang.namesValidator). */
public interface NamesValidator {
  boolean isKeyword(String name, Project project);

  boolean isIdentifier(String name, Project project);
}
