/*
 * Exception for failing to connect to a process by id after a number of attempts, keeping any
 * cause.
 */
package com.intellij.go.performance.profiler.livecharts

internal class CannotConnectToProcessException(pid: Long, attempts: Int, cause: Throwable? = null) : Exception("Cannot connect to process $pid after $attempts attempts", cause)
