package com.intellij.ml.llm.core.settings;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;

/**
 * The AI Assistant's own settings: whether inline completion is on, whether completion falls back to another model, and
 * whether files of languages without their own completion kit get cloud completion too.
 */
@State(name = "LLMSettings", storages = @Storage("llm.xml"))
public final class LLMSettingsManager implements PersistentStateComponent<LLMSettingsManager.State> {
  public static final class State {
    public boolean isInlineCompletionEnabled = true;
    public boolean isCompletionFallbackEnabled = true;
    public boolean isUniversalCompletionEnabled = true;
  }

  private State state = new State();

  public static LLMSettingsManager getInstance() {
    return ApplicationManager.getApplication().getService(LLMSettingsManager.class);
  }

  @Override
  public State getState() {
    return state;
  }

  @Override
  public void loadState(State state) {
    this.state = state;
  }

  public boolean isUniversalCompletionEnabled() {
    return state.isUniversalCompletionEnabled;
  }

  public void setUniversalCompletionEnabled(boolean value) {
    state.isUniversalCompletionEnabled = value;
  }
}
