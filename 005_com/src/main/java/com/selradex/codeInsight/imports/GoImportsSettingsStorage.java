package com.selradex.codeInsight.imports;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

/** Keeps a project's Go import settings between runs. */
@State(name = "GoImports", storages = @Storage("goImports.xml"))
public final class GoImportsSettingsStorage implements PersistentStateComponent<GoImportsSettings> {
  private final GoImportsSettings mySettings = new GoImportsSettings();

  public static GoImportsSettingsStorage getInstance(@NotNull Project project) {
    return project.getService(GoImportsSettingsStorage.class);
  }

  public @NotNull GoImportsSettings getSettings() {
    return mySettings;
  }

  @Override
  public @NotNull GoImportsSettings getState() {
    return mySettings;
  }

  @Override
  public void loadState(@NotNull GoImportsSettings state) {
    mySettings.setExcludedPackages(state.getExcludedPackages());
    mySettings.setShowImportPopup(state.isShowImportPopup());
    mySettings.setAddUnambiguousImportsOnTheFly(state.isAddUnambiguousImportsOnTheFly());
    mySettings.setOptimizeImportsOnTheFly(state.isOptimizeImportsOnTheFly());
  }
}
