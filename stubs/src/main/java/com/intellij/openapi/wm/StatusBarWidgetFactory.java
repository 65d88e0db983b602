package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

/** Host stand-in: makes a status bar widget (extension point {@code com.intellij.statusBarWidgetFactory}). */
public interface StatusBarWidgetFactory {
  String getId();

  String getDisplayName();

  default boolean isAvailable(Project project) {
    return true;
  }

  StatusBarWidget createWidget(Project project);

  default void disposeWidget(StatusBarWidget widget) {
    widget.dispose();
  }

  default boolean canBeEnabledOn(StatusBar statusBar) {
    return true;
  }
}
