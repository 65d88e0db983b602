package com.intellij.ide.hierarchy;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

/** Host stand-in: the hierarchy views' settings of a project. */
public final class HierarchyBrowserManager {
  private static final Key<State> STATE = Key.create("HierarchyBrowserManager.State");

  /** The settings: whether to sort alphabetically, and the last scope chosen (null before any). */
  public static final class State {
    public boolean SORT_ALPHABETICALLY;
    public String SCOPE;
  }

  private HierarchyBrowserManager() {
  }

  public static State getSettings(Project project) {
    State state = project.getUserData(STATE);
    if (state == null) {
      state = new State();
      project.putUserData(STATE, state);
    }
    return state;
  }
}
