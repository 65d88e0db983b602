package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: the runs shown in a project; the launcher keeps them in a list. */
public class RunContentManager {
  private final List<RunContentDescriptor> descriptors = new CopyOnWriteArrayList<>();

  public static RunContentManager getInstance(Project project) {
    return project.getService(RunContentManager.class);
  }

  public void showRunContent(Executor executor, RunContentDescriptor descriptor) {
    descriptors.add(descriptor);
    host.Host.show("run content shown: " + descriptor.getDisplayName());
  }

  public List<RunContentDescriptor> getAllDescriptors() {
    return new ArrayList<>(descriptors);
  }

  public RunContentDescriptor getSelectedContent() {
    return descriptors.isEmpty() ? null : descriptors.get(descriptors.size() - 1);
  }
}
