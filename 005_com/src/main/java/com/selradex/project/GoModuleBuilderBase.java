package com.selradex.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.selradex.wizard.GoNewProjectSettings;
import com.selradex.wizard.GoProjectGeneratorPeer;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * Makes a Go module of a new project from the wizard page's settings: once the module exists in
 * its content root, the kind of project sets it up.
 */
public abstract class GoModuleBuilderBase<T extends GoNewProjectSettings> {
  private final GoProjectGeneratorPeer<T> myPeer;
  private @Nullable String myContentEntryPath;

  private final boolean myCreatingNewProject;

  protected GoModuleBuilderBase(@NotNull GoProjectGeneratorPeer<T> peer) {
    this(peer, true);
  }

  protected GoModuleBuilderBase(@NotNull GoProjectGeneratorPeer<T> peer, boolean isCreatingNewProject) {
    myPeer = peer;
    myCreatingNewProject = isCreatingNewProject;
  }

  public boolean isCreatingNewProject() {
    return myCreatingNewProject;
  }

  public @NotNull GoProjectGeneratorPeer<T> getPeer() {
    return myPeer;
  }

  public @NotNull T getSettings() {
    return myPeer.getSettings();
  }

  public @Nullable String getContentEntryPath() {
    return myContentEntryPath;
  }

  public void setContentEntryPath(@Nullable String contentEntryPath) {
    myContentEntryPath = contentEntryPath;
  }

  /** Called once the module is in the project. */
  public void setupModule(@NotNull Module module) {
    moduleCreated(module, myCreatingNewProject);
  }

  protected abstract void moduleCreated(@NotNull Module module, boolean isCreatingNewProject);

  public abstract @Nls String getDescription();

  /** Writes a new file with the text into the folder (in a write action). */
  public static @NotNull VirtualFile createFile(@NotNull String fileName, @NotNull String text, @NotNull VirtualFile directory,
                                                @NotNull Module module) throws IOException {
    VirtualFile file = directory.findChild(fileName);
    if (file == null) file = directory.createChildData(module, fileName);
    VfsUtil.saveText(file, text);
    return file;
  }
}
