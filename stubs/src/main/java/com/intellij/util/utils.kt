// Host stand-in: Kotlin helpers of the util package.
@file:JvmName("UtilKt")
package com.intellij.util


inline fun <reified T> Any?.asSafely(): T? = this as? T
