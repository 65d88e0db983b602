/*
 * Runner settings for the pprof profiler that keep no state; readExternal and writeExternal are
 * empty, so nothing is read from or written to the element.
 */
package com.intellij.go.performance.profiler;

import com.intellij.execution.configurations.RunnerSettings;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;

import org.jdom.Element;

public final class PprofProfilerRunnerSettings implements RunnerSettings {
  @Override
  public void readExternal(Element element) throws InvalidDataException {

  }

  @Override
  public void writeExternal(Element element) throws WriteExternalException {

  }
}
