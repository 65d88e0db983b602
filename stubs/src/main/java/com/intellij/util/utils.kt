// Host stand-in: Kotlin helpers of the util package.
@file:JvmName("UtilKt")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

inline fun <reified T> Any?.asSafely(): T? = this as? T

val application: Application get() = ApplicationManager.getApplication()
