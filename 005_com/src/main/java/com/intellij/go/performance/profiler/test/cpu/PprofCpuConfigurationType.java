/*
 * Registers the CPU profiler as a pprof configuration type bound to PprofCpuState. Each template
 * request builds a fresh state, and the settings page ignores that state, since CPU profiling has
 * nothing to configure. The localized name from getName is shared with PprofCpuState, which passes
 * it to its own superclass.
 */
package com.intellij.go.performance.profiler.test.cpu;

import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.test.PprofConfigurationType;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.options.UnnamedConfigurable;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

final class PprofCpuConfigurationType extends PprofConfigurationType<PprofCpuState> {
  public static final String ID = "PprofCpuConfigurationType";

  PprofCpuConfigurationType() {
    // ID is also what PprofCpuState hands to its superclass, tying each state back to this type.
    super(ID, "CPU_Profiler");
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
  public @NotNull PprofCpuState getTemplateState() {
    // A new instance per call, so callers never share one template object.
    return new PprofCpuState();
  }

  @Override
  protected @NotNull Class<PprofCpuState> getStateClass() {
    return PprofCpuState.class;
  }

  @Override
  public @NotNull UnnamedConfigurable createConfigurable(@NotNull PprofCpuState state) {
    // The state argument is unused because the page edits nothing.
    return new PprofCpuConfigurable();
  }

  public static @NotNull @Nls String getName() {
    return GoPerformanceBundle.message("go.profiler.cpu.profiler.name");
  }
}
