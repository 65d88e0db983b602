package com.intellij.openapi.project.impl;

import com.intellij.openapi.project.Project;

/**
 * Host stand-in: an extension ({@code com.intellij.projectServiceContainerCustomizer}) told once a project's services
 * are declared and before any is created, so that it can register its own implementations.
 */
public interface ProjectServiceContainerCustomizer {
  void serviceRegistered(Project project);
}
