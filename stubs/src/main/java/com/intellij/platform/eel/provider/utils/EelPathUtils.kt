// Host stand-in: paths on the machine a project lives on (here always the local one).
package com.intellij.platform.eel.provider.utils

import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path

object EelPathUtils {
  @JvmStatic
  @JvmOverloads
  fun createTemporaryDirectory(project: Project?, prefix: String = "", suffix: String = "", deleteOnExit: Boolean = true): Path {
    val directory = Files.createTempDirectory(prefix)
    if (deleteOnExit) directory.toFile().deleteOnExit()
    return directory
  }
}
