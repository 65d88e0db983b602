/*
 * A base for test-driven profiler states. It holds a configuration type id, a display name
 * persisted as "name", and a dump-name prefix, and subclasses patch the executor command line.
 */
package com.intellij.go.performance.profiler

import com.selradex.util.GoCommandLineParameter
import com.selradex.util.GoExecutor
import com.intellij.util.xmlb.annotations.Attribute

abstract class TestBasedProfilerState protected constructor(
  override val configurationTypeId: String,
  @get:Attribute("name")
  open var displayName: String?,
  val profilerDumpPrefix: String,
) : GoProfilerState {

  /**
   * For example, prefix "CPU" with configuration "MyTest" gives "CPU 'MyTest'".
   */
  fun getProfilerDumpName(runConfigurationName: String): String = "$profilerDumpPrefix '$runConfigurationName'"

  abstract fun patch(executor: GoExecutor, outputParameter: GoCommandLineParameter)
}
