/*
 * Holds the mutex profiler's one setting and turns it into go test flags. Each state is built with
 * the type's ID and name and a localized profile prefix. patch always requests a mutex profile
 * written to the given output. It adds the fraction flag only when a fraction is set.
 */
package com.intellij.go.performance.profiler.test.mutex;

import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import com.intellij.go.performance.GoPerformanceBundle;
import com.intellij.go.performance.profiler.TestBasedProfilerState;
import com.intellij.openapi.util.text.StringUtil;

import org.jetbrains.annotations.NotNull;

public class PprofMutexState extends TestBasedProfilerState {

  /**
   * Null until set; the settings panel may store an empty or untrimmed string here.
   */
  private String myProfileFraction;

  public PprofMutexState() {
    super(PprofMutexConfigurationType.ID, PprofMutexConfigurationType.getName(), GoPerformanceBundle.message("go.profiler.mutex.profile.prefix"));
  }

  public String getProfileFraction() {
    return myProfileFraction;
  }

  public void setProfileFraction(String profileFraction) {
    myProfileFraction = profileFraction;
  }

  @Override
  public void patch(@NotNull GoExecutor executor, @NotNull GoCommandLineParameter outputParameter) {
    executor.withParameters(GoCommandLineParameter.string("-test.mutexprofile"), outputParameter);
    // Null, empty and all-space values skip the flag entirely; a value such as " 5 " is passed as
    // "5".
    if (!StringUtil.isEmptyOrSpaces(myProfileFraction)) {
      executor.withParameters("-test.mutexprofilefraction", myProfileFraction.trim());
    }
  }
}
