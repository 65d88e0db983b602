/*
 * Keeps two per-project Go library flags: whether GOPATH is taken from the system environment, and
 * whether the whole GOPATH is indexed. They sit in a state object alongside the URL list it
 * inherits from GoLibrariesState, and the service reads and writes that object through myState. A
 * setter acts only when the value actually differs. When a project is present (and, for the
 * environment flag, when the environment yields GOPATH roots), the flag change runs inside
 * notifyProjectsAboutChangedRoots, and LIBRARIES_TOPIC subscribers then receive the current root
 * URLs. Otherwise the flag is set directly and the modification count is bumped.
 */
package com.selradex.project;

import com.selradex.log.DebugLoggable;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdkUtil;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * State is also read from the goLibraries.xml and project-file storages, which are marked
 * deprecated; the workspace file is the only storage not marked deprecated.
 */
@State(name = "GoLibraries", storages = {
  @Storage(value = "goLibraries.xml", deprecated = true),
  @Storage(value = "$PROJECT_FILE$", deprecated = true),
  @Storage("$WORKSPACE_FILE$")
})
@Service(Service.Level.PROJECT)
public final class GoProjectLibrariesService extends GoLibrariesService<GoProjectLibrariesService.GoProjectLibrariesState> {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoProjectLibrariesService.class);
  // When null, both setters skip the roots-change notification and update the state directly.
  @Nullable
  private final Project myProject;

  public GoProjectLibrariesService(@Nullable Project project) {
    super(new GoProjectLibrariesState());
    myProject = project;
  }

  public static GoProjectLibrariesService getInstance(@NotNull Project project) {
    return project.getService(GoProjectLibrariesService.class);
  }

  @Override
  protected Project @NotNull [] getProjectsToNotify() {
    // Only the owning project is handed to the base class for roots-change notification.
    return new Project[]{myProject};
  }

  @Override
  public void loadState(@NotNull GoProjectLibrariesState state) {
    super.loadState(state);
  }

  public boolean isUseGoPathFromSystemEnvironment() {
    return myState.isUseGoPathFromSystemEnvironment();
  }

  public void setUseGoPathFromSystemEnvironment(boolean useGoPathFromSystemEnvironment) {
    if (myState.isUseGoPathFromSystemEnvironment() != useGoPathFromSystemEnvironment) {
      // The notification path is taken only if the environment currently yields GOPATH roots; with
      // none, toggling this flag is treated as not affecting library roots, so the direct update
      // below is used.
      if (myProject != null && !GoSdkUtil.getGoPathsRootsFromEnvironment(myProject, null).isEmpty()) {
        // The first callback changes the state and bumps the modification count; the second
        // computes getLibraryRootUrls when it runs and publishes it synchronously on
        // LIBRARIES_TOPIC.
        notifyProjectsAboutChangedRoots(RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED,
                                        () -> {
                                          // Bumping the count lets anything comparing modification
                                          // counts see that the settings changed.
                                          incModificationCount();
                                          LOG.debug("Setting useGoPathFromSystemEnvironment to (gopath roots not empty): ",
                                                    useGoPathFromSystemEnvironment);
                                          myState.setUseGoPathFromSystemEnvironment(useGoPathFromSystemEnvironment);
                                        },
                                        () -> myProject.getMessageBus().syncPublisher(LIBRARIES_TOPIC).librariesChanged(getLibraryRootUrls()));
      }
      else {
        incModificationCount();
        LOG.debug("Setting useGoPathFromSystemEnvironment to: ", useGoPathFromSystemEnvironment);
        myState.setUseGoPathFromSystemEnvironment(useGoPathFromSystemEnvironment);
      }
    }
  }

  public boolean isIndexEntireGopath() {
    return myState.isIndexEntireGoPath();
  }

  public void setIndexEntireGopath(boolean indexEntireGoPath) {
    // Repeating the current value is a no-op apart from logging; for example,
    // setIndexEntireGopath(false) on the default state only reaches the debug line below.
    if (myState.isIndexEntireGoPath() != indexEntireGoPath) {
      LOG.debug("Set indexEntireGoPath to: ", indexEntireGoPath);
      // Unlike the environment flag, any non-null project takes the notification path, whatever
      // the GOPATH contents are.
      if (myProject != null) {
        notifyProjectsAboutChangedRoots(RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED, () -> {
          incModificationCount();
          LOG.debug("Changing indexEntireGoPath setting to: ", indexEntireGoPath);
          myState.setIndexEntireGoPath(indexEntireGoPath);
        }, () -> {
          LOG.debug("Set indexEntireGoPath to: ", indexEntireGoPath, ": LIBRARIES_TOPIC librariesChanged: start");
          myProject.getMessageBus().syncPublisher(LIBRARIES_TOPIC).librariesChanged(getLibraryRootUrls());
          LOG.debug("Set indexEntireGoPath to: ", indexEntireGoPath, ": LIBRARIES_TOPIC librariesChanged: done");
        });
      }
      else {
        incModificationCount();
        LOG.debug("Changing indexEntireGoPath setting (project is empty) to: ", indexEntireGoPath);
        myState.setIndexEntireGoPath(indexEntireGoPath);
      }
    }
    else {
      LOG.debug("Set indexEntireGoPath to: skipping: already set to: ", indexEntireGoPath);
    }
  }

  @Override
  protected Logger log() {
    return LOG;
  }

  // Defaults: GOPATH comes from the system environment, and only part of GOPATH is indexed unless
  // indexing of the entire GOPATH is turned on.
  public static class GoProjectLibrariesState extends GoLibrariesState implements DebugLoggable {

    private boolean myUseGoPathFromSystemEnvironment = true;
    private boolean myIndexEntireGoPath = false;

    public boolean isUseGoPathFromSystemEnvironment() {
      return myUseGoPathFromSystemEnvironment;
    }

    public void setUseGoPathFromSystemEnvironment(boolean useGoPathFromSystemEnvironment) {
      myUseGoPathFromSystemEnvironment = useGoPathFromSystemEnvironment;
    }

    public boolean isIndexEntireGoPath() {
      return myIndexEntireGoPath;
    }

    public void setIndexEntireGoPath(boolean indexEntireGoPath) {
      myIndexEntireGoPath = indexEntireGoPath;
    }

    @Override
    public String toString() {
      // With a null project, the URL list is formatted without project context.
      return debugString(null);
    }

    @NotNull
    @Override
    public String debugString(@Nullable Project project) {
      return "GoProjectLibrariesState{" +
             "myIndexEntireGoPath=" + myIndexEntireGoPath +
             ", myUseGoPathFromSystemEnvironment=" + myUseGoPathFromSystemEnvironment +
             ", myUrls=" + LoggingKt.logItems(myUrls, false, project) +
             '}';
    }
  }
}
