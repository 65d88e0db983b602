/*
 * Caps the profile history at twenty entries per project.
 */
@file:JvmName("GoProfileHistoryKt")

package com.intellij.go.performance.profiler.profiles

internal const val MAX_HISTORY_SIZE: Int = 20
