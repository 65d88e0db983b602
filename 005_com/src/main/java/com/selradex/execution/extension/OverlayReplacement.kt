/*
 * Pairs a file the go command reads with the file replacing it.
 */
package com.selradex.execution.extension

import java.nio.file.Path

data class OverlayReplacement(
    val targetPath: Path,
    val replacementPath: Path,
)
