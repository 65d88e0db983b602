package com.intellij.profiler.api;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;

/** Host stand-in: a loaded profile that can show itself. */
public interface ProfilerData {
  boolean isEmpty();

  JComponent doCreateTopLevelComponent(Project project, Disposable parent);

  default JComponent createTopLevelComponent(Project project, Disposable parent) {
    return doCreateTopLevelComponent(project, parent);
  }
}
