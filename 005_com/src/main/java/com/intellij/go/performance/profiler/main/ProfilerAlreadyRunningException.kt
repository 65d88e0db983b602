/*
 * Exception reporting that CPU profiling is already running, optionally wrapping a cause.
 */
package com.intellij.go.performance.profiler.main

class ProfilerAlreadyRunningException(cause: Throwable? = null) :
  Exception("CPU profiling is already running", cause)
