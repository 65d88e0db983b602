/*
 * Turns a path into a system-independent package id, or null when blank.
 */
@file:JvmName("GoMainRunConfigurationSyncManagerKt")

package com.selradex.execution.application

import com.intellij.openapi.util.io.FileUtil

fun normalizeMainPackageId(path: String?): String? {
    if (path.isNullOrBlank()) {
        return null
    }

    // Backslashes become forward slashes.
    val normalizedPath = FileUtil.toSystemIndependentName(path)
    return normalizedPath.takeIf { it.isNotBlank() }
}
