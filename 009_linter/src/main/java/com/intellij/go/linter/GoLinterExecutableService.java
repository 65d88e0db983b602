package com.intellij.go.linter;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;

import java.nio.file.Path;

/** The golangci-lint executable the project uses, chosen in the settings page; null until one is chosen. */
@State(name = "GoLinterExecutable", storages = @Storage("golinter.xml"))
public final class GoLinterExecutableService implements PersistentStateComponent<GoLinterExecutableService.ExecutableState> {
  public static final class ExecutableState {
    public String path;
  }

  private ExecutableState myState = new ExecutableState();

  public Path getPath() {
    String path = myState.path;
    return path == null || path.isEmpty() ? null : Path.of(path);
  }

  public void setPath(Path path) {
    myState.path = path == null ? null : path.toString();
  }

  @Override
  public ExecutableState getState() {
    return myState;
  }

  @Override
  public void loadState(ExecutableState state) {
    myState = state;
  }
}
