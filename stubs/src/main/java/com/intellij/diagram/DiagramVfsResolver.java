package com.intellij.diagram;

import com.intellij.openapi.project.Project;

/** Host stand-in: maps a diagram's elements to and from qualified names. */
public interface DiagramVfsResolver<T> {
  String getQualifiedName(T element);

  T resolveElementByFQN(String fqn, Project project);
}
