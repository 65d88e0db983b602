@file:JvmName("Loggers")
package com.selradex.log

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

/** The logger of class [T] in the category. */
inline fun <reified T> logger(category: String): Logger = logger(category, T::class.java)

/** The items formatted for logging (see [logItems]); sorted unless [recursive] asks for the items' own order. */
fun Collection<Any?>.logItems(recursive: Boolean = true, project: Project? = null): String = logItems(this, recursive, project)
