package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: a project frame's status bar; its widgets' texts go to the host's output. */
public class StatusBar {
  private final Project project;
  private final Map<String, StatusBarWidget> widgets = new ConcurrentHashMap<>();

  public StatusBar(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public StatusBarWidget getWidget(String id) {
    return widgets.get(id);
  }

  /** Puts [widget] on the bar (or shows it again when it is there) and prints its text. */
  public void addWidget(StatusBarWidget widget) {
    widgets.putIfAbsent(widget.ID(), widget);
    widget.install(this);
    updateWidget(widget.ID());
  }

  /** Takes the widget off the bar; its factory disposes it. */
  public void removeWidget(String id) {
    widgets.remove(id);
  }

  /** Shows the widget's text again. */
  public void updateWidget(String id) {
    StatusBarWidget widget = widgets.get(id);
    if (widget != null) host.Host.show("status bar " + id + ": " + widget.getText());
  }
}
