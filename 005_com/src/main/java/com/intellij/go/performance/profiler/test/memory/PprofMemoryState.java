/*
 * Holds memory profiling state for test runs and adds Go's memory-profile flags to the executor.
 * The profile flag and output parameter are always added. A rate flag follows only when a
 * non-blank rate has been set through the settings page.
 */
package com.intellij.go.performance.profiler.test.memory;

import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.TestBasedProfilerState;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

public class PprofMemoryState extends TestBasedProfilerState {
  /**
   * Null until set. Any text accepted by the settings page may be stored, including "".
   */
  private String myProfileRate;

  public PprofMemoryState() {
    super(PprofMemoryConfigurationType.ID, PprofMemoryConfigurationType.getName(), GoPerformanceBundle.message("go.profiler.memory.profile.prefix"));
  }

  public String getProfileRate() {
    return myProfileRate;
  }

  public void setProfileRate(String profilingRate) {
    myProfileRate = profilingRate;
  }

  @Override
  public void patch(@NotNull GoExecutor executor, @NotNull GoCommandLineParameter outputParameter) {
    executor.withParameters(
      GoCommandLineParameter.string("-test.memprofile"),
      outputParameter
    );
    // Null, empty or whitespace-only rates add no rate flag, leaving Go's default rate in effect.
    if (!StringUtil.isEmptyOrSpaces(myProfileRate)) {
      // For example, a stored " 512 " yields -test.memprofilerate followed by 512.
      executor.withParameters(
        "-test.memprofilerate",
        myProfileRate.trim()
      );
    }
  }
}
