package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.project.Project;

/** Host stand-in: a settings page that belongs to a project. */
public interface ConfigurableProjectProvider {
  Project getProject();
}
