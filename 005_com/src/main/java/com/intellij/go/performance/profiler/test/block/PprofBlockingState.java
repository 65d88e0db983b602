/*
 * Blocking-profile settings for a Go test run: an optional rate as text, plus patch, which adds
 * the block profiling flags to the test command line.
 */
package com.intellij.go.performance.profiler.test.block;

import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.TestBasedProfilerState;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

public class PprofBlockingState extends TestBasedProfilerState {
  /**
   * Kept as entered in the settings form; null or blank means no rate flag is passed.
   */
  private String myProfileRate;

  public PprofBlockingState() {
    super(PprofBlockingConfigurationType.ID, PprofBlockingConfigurationType.getName(), GoPerformanceBundle.message("go.profiler.blocking.profile.prefix"));
  }

  public String getProfileRate() {
    return myProfileRate;
  }

  public void setProfileRate(String profileRate) {
    myProfileRate = profileRate;
  }

  @Override
  public void patch(@NotNull GoExecutor executor, @NotNull GoCommandLineParameter outputParameter) {
    // The profile output flag is always added, pointing at the output parameter the caller
    // supplies.
    executor.withParameters(GoCommandLineParameter.string("-test.blockprofile"), outputParameter);
    if (!StringUtil.isEmptyOrSpaces(myProfileRate)) {
      // For example, a stored " 10 " adds -test.blockprofilerate 10; a blank rate adds nothing.
      executor.withParameters("-test.blockprofilerate", myProfileRate.trim());
    }
  }

}
