package com.selradex.wizard;

import com.selradex.log.LoggingKt;
import com.selradex.project.GoModuleSettings;
import com.selradex.project.GoProjectLifecycle;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.DirectoryProjectGenerator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base for Go project wizard generators. generateProject is final, so every subclass gets SDK
 * setup first and the setup-finished event last.
 */
public abstract class GoProjectGenerator<T extends GoNewProjectSettings> implements DirectoryProjectGenerator<T> {
  private static final Logger LOG =
    LoggingKt.logger("#go-project-model", GoProjectGenerator.class);

  @Override
  public final void generateProject(@NotNull Project project, @NotNull VirtualFile baseDir, @NotNull T settings, @NotNull Module module) {
    // SDK setup runs before doGenerateProject, so subclass generation already sees the selected
    // SDK and Go support enabled on the module.
    setupSdk(project, module, settings);
    doGenerateProject(project, baseDir, settings, module);

    // Fired only after subclass generation has returned, so listeners observe the fully generated
    // project.
    GoProjectLifecycle.fireProjectSetupFinishEvent(project);
  }

  /**
   * Sets up the selected Go SDK for the project and enables Go support for the module.
   * If no SDK was selected, Go support setup is skipped.
   * @param project current in-creation instance of project
   * @param module instance of module of the project
   * @param settings settings that were setup on the first wizard's page
   */
  private static void setupSdk(@NotNull Project project, @NotNull Module module, @NotNull GoNewProjectSettings settings) {
    // The != test is a reference comparison against the GoSdk.NULL sentinel, so any other instance
    // counts as a selected SDK.
    if (settings.sdk != GoSdk.NULL) {
      LOG.debug("Enabling Go support and setting up Go SDK: ", settings.sdk);
      GoSdkService.getInstance(project).setSdk(settings.sdk);
      GoModuleSettings.getInstance(module).setGoSupportEnabled(true);
    }
    else {
      LOG.debug("Skipping Go support setup: SDK is null");
    }
  }

  /**
   * Subclass specific project generation is supposed to be performed here
   * @param project current in-creation instance of project
   * @param baseDir directory, where project files are
   * @param settings settings that were setup on the first wizard's page
   * @param module instance of module of the project
   */
  protected abstract void doGenerateProject(@NotNull Project project,
                                            @NotNull VirtualFile baseDir,
                                            @NotNull T settings,
                                            @NotNull Module module);

  @Nullable
  @Override
  public abstract String getDescription();
}
