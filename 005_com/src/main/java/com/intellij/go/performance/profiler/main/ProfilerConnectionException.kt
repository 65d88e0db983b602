package com.intellij.go.performance.profiler.main

/**
 * The profiled program's profiler endpoints cannot be reached or answered with an error.
 */
class ProfilerConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)
