/*
 * Holds the logger shared by the profile-dump code in this package, keyed to
 * GoProfilerDumpManager.
 */
package com.intellij.go.performance.profiler.profiles

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val LOG: Logger = logger<GoProfilerDumpManager>()
