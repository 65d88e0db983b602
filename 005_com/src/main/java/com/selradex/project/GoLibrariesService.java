package com.selradex.project;

import com.selradex.GoLibrariesUtil;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.util.messages.Topic;
import com.intellij.util.xmlb.annotations.XCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The GOPATH folders (as URLs) that the user set, for the application or for a project; a change updates the
 * libraries of the projects concerned and is told on {@link #LIBRARIES_TOPIC}.
 */
public abstract class GoLibrariesService<T extends GoLibrariesService.GoLibrariesState> extends SimpleModificationTracker
  implements PersistentStateComponent<T> {
  public static final Topic<LibrariesListener> LIBRARIES_TOPIC = new Topic<>("libraries changes", LibrariesListener.class);

  protected final @NotNull T myState;

  protected GoLibrariesService(@NotNull T state) {
    myState = state;
  }

  @Override
  public @NotNull T getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull T state) {
    myState.setUrls(state.getUrls());
  }

  public @NotNull Collection<String> getLibraryRootUrls() {
    return myState.getUrls();
  }

  public void setLibraryRootUrls(@NotNull Collection<String> libraryRootUrls) {
    if (new LinkedHashSet<>(libraryRootUrls).equals(new LinkedHashSet<>(myState.getUrls()))) return;
    log().debug("Library roots changed: ", libraryRootUrls);
    notifyProjectsAboutChangedRoots(RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED, () -> {
      incModificationCount();
      myState.setUrls(libraryRootUrls);
    }, () -> {
      for (Project project : getProjectsToNotify()) {
        if (project != null && !project.isDisposed()) project.getMessageBus().syncPublisher(LIBRARIES_TOPIC).librariesChanged(getLibraryRootUrls());
      }
    });
  }

  /** The projects whose libraries follow this service. */
  protected Project @NotNull [] getProjectsToNotify() {
    return ProjectManager.getInstance().getOpenProjects();
  }

  /** Runs the change as a roots change of each project concerned (or at once when there is none), then the callback. */
  protected void notifyProjectsAboutChangedRoots(@NotNull RootsChangeRescanningInfo info, @NotNull Runnable change, @NotNull Runnable after) {
    List<Project> projects = new ArrayList<>();
    for (Project project : getProjectsToNotify()) {
      if (project != null && !project.isDisposed()) projects.add(project);
    }
    if (projects.isEmpty()) {
      change.run();
      after.run();
      return;
    }
    boolean[] changed = {false};
    for (Project project : projects) {
      GoLibrariesUtil.updateLibraries(project, info, () -> {
        if (!changed[0]) {
          changed[0] = true;
          change.run();
        }
      }, after);
    }
  }

  protected abstract Logger log();

  /** Hears of changed GOPATH folders. */
  public interface LibrariesListener {
    void librariesChanged(@NotNull Collection<String> newRootUrls);
  }

  /** The stored URLs. */
  public static class GoLibrariesState {
    @XCollection(elementName = "root", valueAttributeName = "url")
    protected @NotNull List<String> myUrls = new ArrayList<>();

    public @NotNull List<String> getUrls() {
      return myUrls;
    }

    public void setUrls(@NotNull Collection<String> urls) {
      myUrls = new ArrayList<>(urls);
    }
  }
}
