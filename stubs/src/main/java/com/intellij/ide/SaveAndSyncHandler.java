package com.intellij.ide;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

/**
 * Host stand-in: schedules saving and refreshing. Before it saves or refreshes it tells the
 * {@link SaveAndSyncHandlerListener#TOPIC} listeners; the host's own saving and refreshing is not rebuilt.
 */
public class SaveAndSyncHandler {
  private static final SaveAndSyncHandler INSTANCE = new SaveAndSyncHandler();

  public static SaveAndSyncHandler getInstance() {
    return INSTANCE;
  }

  public void scheduleSave(SaveTask task, boolean forceExecuteImmediately) {
    ApplicationManager.getApplication().getMessageBus().syncPublisher(SaveAndSyncHandlerListener.TOPIC)
      .beforeSave(task, forceExecuteImmediately);
  }

  public void scheduleSave(SaveTask task) {
    scheduleSave(task, false);
  }

  public void refreshOpenFiles() {
    ApplicationManager.getApplication().getMessageBus().syncPublisher(SaveAndSyncHandlerListener.TOPIC).beforeRefresh();
  }

  /** What to save: the settings of one project or of all, and whether all settings are saved even if unchanged. */
  public static final class SaveTask {
    private final Project project;
    private final boolean forceSavingAllSettings;

    public SaveTask(Project project, boolean forceSavingAllSettings) {
      this.project = project;
      this.forceSavingAllSettings = forceSavingAllSettings;
    }

    public Project getProject() {
      return project;
    }

    public boolean getForceSavingAllSettings() {
      return forceSavingAllSettings;
    }
  }
}
