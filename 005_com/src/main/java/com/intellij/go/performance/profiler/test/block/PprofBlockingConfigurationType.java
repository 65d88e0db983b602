/*
 * Concrete pprof type for the blocking profile. It binds the ID, the help topic,
 * PprofBlockingState as the state class and PprofBlockingConfigurable as its settings form.
 */
package com.intellij.go.performance.profiler.test.block;

import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.test.PprofConfigurationType;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.options.UnnamedConfigurable;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class PprofBlockingConfigurationType extends PprofConfigurationType<PprofBlockingState> {
  public static final @NonNls String ID = "PprofBlockingConfigurationType";

  public PprofBlockingConfigurationType() {
    // PprofBlockingState passes this same ID to its own constructor, so a state and its type
    // always agree on the id.
    super(ID, "Blocking_profiler");
  }

  @Override
  public @NotNull String getDisplayName() {
    return getName();
  }

  @Override
  public @NotNull Icon getIcon() {
    return AllIcons.Actions.Profile;
  }

  @Override
  public @NotNull UnnamedConfigurable createConfigurable(@NotNull PprofBlockingState state) {
    return new PprofBlockingConfigurable(state);
  }

  @Override
  public @NotNull PprofBlockingState getTemplateState() {
    return new PprofBlockingState();
  }

  @Override
  protected @NotNull Class<PprofBlockingState> getStateClass() {
    return PprofBlockingState.class;
  }

  /**
   * Static so that PprofBlockingState's constructor can take the display name without an instance
   * of this type.
   */
  public static @Nls @NotNull String getName() {
    return GoPerformanceBundle.message("go.profiler.blocking.profiler.name");
  }
}
