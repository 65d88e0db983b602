package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: the runs shown in a project; the launcher keeps them in a list. */
public class RunContentManager {
  private final List<RunContentDescriptor> descriptors = new CopyOnWriteArrayList<>();

  private final Project project;

  public RunContentManager(Project project) {
    this.project = project;
  }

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

  /** The tool window showing the run: the runner's own one, else the executor's Run window. */
  public com.intellij.openapi.wm.ToolWindow getToolWindowByDescriptor(RunContentDescriptor descriptor) {
    String id = descriptor.getContentToolWindowId();
    return com.intellij.openapi.wm.ToolWindowManager.getInstance(project).getToolWindow(id != null ? id : "Run");
  }

  /** Selects the run's tab in its tool window. */
  public void selectRunContent(RunContentDescriptor descriptor) {
    com.intellij.openapi.wm.ToolWindow window = getToolWindowByDescriptor(descriptor);
    if (window == null) return;
    for (com.intellij.ui.content.Content content : window.getContentManager().getContents()) {
      if (content.getUserData(RunContentDescriptor.DESCRIPTOR_KEY) == descriptor) window.getContentManager().setSelectedContent(content);
    }
  }

  public RunContentDescriptor getSelectedContent() {
    return descriptors.isEmpty() ? null : descriptors.get(descriptors.size() - 1);
  }
}
