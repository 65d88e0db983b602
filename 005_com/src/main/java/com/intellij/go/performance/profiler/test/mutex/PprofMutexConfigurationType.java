/*
 * Defines the mutex profiler as a pprof configuration type under a fixed ID. It supplies fresh
 * PprofMutexState templates, the state class, the settings panel for a given state, and a
 * localized name and profile icon.
 */
package com.intellij.go.performance.profiler.test.mutex;

import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.test.PprofConfigurationType;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.options.UnnamedConfigurable;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PprofMutexConfigurationType extends PprofConfigurationType<PprofMutexState> {

  /**
   * The same constant is passed by PprofMutexState to its superclass, so the type and its states
   * share one identifier.
   */
  public static final String ID = "PprofMutexConfigurationType";

  public PprofMutexConfigurationType() {
    super(ID, "Mutex_profiler");
  }

  @NotNull
  @Override
  public PprofMutexState getTemplateState() {
    // A new object on each call keeps templates from sharing one mutable fraction.
    return new PprofMutexState();
  }

  @NotNull
  @Override
  public UnnamedConfigurable createConfigurable(@NotNull PprofMutexState state) {
    return new PprofMutexConfigurable(state);
  }

  @Override
  @NotNull
  protected Class<PprofMutexState> getStateClass() {
    return PprofMutexState.class;
  }

  @Override
  @NotNull
  public String getDisplayName() {
    return getName();
  }

  @Override
  @NotNull
  public Icon getIcon() {
    return AllIcons.Actions.Profile;
  }

  /**
   * Static so PprofMutexState's constructor can fetch the name without an instance of this type.
   */
  @NotNull
  @Nls
  public static String getName() {
    return GoPerformanceBundle.message("go.profiler.mutex.profiler.name");
  }
}
