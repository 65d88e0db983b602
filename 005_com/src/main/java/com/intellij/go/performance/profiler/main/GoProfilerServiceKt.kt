/*
 * Gives any Project holder the profiler service's coroutine scope.
 */
@file:JvmName("GoProfilerServiceKt")

package com.intellij.go.performance.profiler.main

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

fun Project.goProfilerScope(): CoroutineScope = GoProfilerService.getInstance(this).serviceScope
