/*
 * Holds CPU profiling state for test runs and adds Go's CPU-profile test flag to the executor
 * before launch. Its constructor takes the ID and name from PprofCpuConfigurationType together
 * with a localized profile prefix.
 */
package com.intellij.go.performance.profiler.test.cpu;

import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.TestBasedProfilerState;

import org.jetbrains.annotations.NotNull;

public class PprofCpuState extends TestBasedProfilerState {
  public PprofCpuState() {
    super(PprofCpuConfigurationType.ID, PprofCpuConfigurationType.getName(), GoPerformanceBundle.message("go.profiler.cpu.profile.prefix"));
  }

  @Override
  public void patch(@NotNull GoExecutor executor, @NotNull GoCommandLineParameter outputParameter) {
    // Order matters: the flag is added first so that the output parameter directly follows it as
    // its value.
    executor.withParameters(
      GoCommandLineParameter.string("-test.cpuprofile"),
      outputParameter
    );
  }
}
