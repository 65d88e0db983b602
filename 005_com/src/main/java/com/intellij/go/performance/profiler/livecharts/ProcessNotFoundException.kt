/*
 * Signals that no process exists for the given pid.
 */
package com.intellij.go.performance.profiler.livecharts

class ProcessNotFoundException(pid: Int) : IllegalStateException("Process $pid not found")
