// Host stand-in: the application as a Kotlin value.
@file:JvmName("ApplicationKt")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application
  @JvmName("applicationValue") get() = ApplicationManager.getApplication()

fun getApplication(): Application = ApplicationManager.getApplication()
