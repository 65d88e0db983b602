package com.intellij.openapi.options;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.util.function.Consumer;

/** Host stand-in: opens settings pages; the launcher shows them in its Settings dialog, or prints them when it has no window. */
public abstract class ShowSettingsUtil {
  public static ShowSettingsUtil getInstance() {
    return ApplicationManager.getApplication().getService(ShowSettingsUtil.class);
  }

  public abstract void showSettingsDialog(Project project, String nameToSelect);

  public abstract <T extends Configurable> void showSettingsDialog(Project project, Class<T> configurableClass);

  public abstract <T extends Configurable> void showSettingsDialog(Project project, Class<T> configurableClass, Consumer<? super T> additionalConfiguration);

  public abstract boolean editConfigurable(Project project, Configurable configurable);

  /** Opens the settings dialog on the first page of the groups. */
  public void showSettingsDialog(Project project, ConfigurableGroup... groups) {
    for (ConfigurableGroup group : groups) {
      if (group.getConfigurables().length > 0) {
        editConfigurable(project, group.getConfigurables()[0]);
        return;
      }
    }
  }
}
