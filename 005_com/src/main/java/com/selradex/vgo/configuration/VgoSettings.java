package com.selradex.vgo.configuration;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.xmlb.XmlSerializerUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The Go modules settings of every project: whether dependencies are downloaded automatically, and the environment
 * variables entered before, offered again for new projects.
 */
@Service
@State(name = "VgoSettings", storages = @Storage("vgo.xml"))
public final class VgoSettings implements PersistentStateComponent<VgoSettings.State> {
  private final State myState = new State();

  public static @NotNull VgoSettings getInstance() {
    return ApplicationManager.getApplication().getService(VgoSettings.class);
  }

  public boolean isAutomaticDependenciesDownloadGloballyEnabled() {
    return myState.automaticDependenciesDownloadGloballyEnabled;
  }

  public void setAutomaticDependenciesDownloadGloballyEnabled(boolean value) {
    myState.automaticDependenciesDownloadGloballyEnabled = value;
  }

  /** The variables entered so far, by name (the last value of each). */
  public @NotNull Map<String, String> getEnvironmentVars() {
    return new LinkedHashMap<>(myState.environmentVars);
  }

  public void addEnvironmentVars(@NotNull Map<String, String> environment) {
    myState.environmentVars.putAll(environment);
  }

  @Override
  public @NotNull State getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull State state) {
    XmlSerializerUtil.copyBean(state, myState);
  }

  public static class State {
    public boolean automaticDependenciesDownloadGloballyEnabled = true;
    public Map<String, String> environmentVars = new LinkedHashMap<>();
  }
}
