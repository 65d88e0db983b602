/*
 * Registers the memory profiler as a pprof configuration type bound to PprofMemoryState. Unlike
 * the CPU variant, it passes the edited state to its settings page, so the rate field writes
 * straight into that state. getName supplies both the display name and the name PprofMemoryState
 * passes to its superclass.
 */
package com.intellij.go.performance.profiler.test.memory;

import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.test.PprofConfigurationType;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.options.UnnamedConfigurable;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PprofMemoryConfigurationType extends PprofConfigurationType<PprofMemoryState> {
  public static final String ID = "PprofMemoryConfigurationType";

  public PprofMemoryConfigurationType() {
    // ID is also what PprofMemoryState hands to its superclass, linking each state to this type.
    super(ID, "Memory_profiler");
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
  public @NotNull PprofMemoryState getTemplateState() {
    // Fresh state per call, with the profile rate unset (null).
    return new PprofMemoryState();
  }

  @Override
  protected @NotNull Class<PprofMemoryState> getStateClass() {
    return PprofMemoryState.class;
  }

  @Override
  public @NotNull UnnamedConfigurable createConfigurable(@NotNull PprofMemoryState state) {
    // The page holds this same state object, so apply changes it in place.
    return new PprofMemoryConfigurable(state);
  }

  public static @NotNull @Nls String getName() {
    return GoPerformanceBundle.message("go.profiler.memory.profiler.name");
  }
}
