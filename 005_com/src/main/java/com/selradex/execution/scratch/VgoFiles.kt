package com.selradex.execution.scratch

import com.intellij.openapi.vfs.VirtualFile

/**
 * Represents go.mod and go.sum files
 */
internal data class VgoFiles(val goMod: VirtualFile, val goSum: VirtualFile)
