// Host stand-in: the application as a property.
@file:JvmName("ApplicationPropertyKt")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()
