package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfoRt
import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.Path

/** Finds the directory that holds the `ssh-agent` and `ssh-add` programs the isolated agent runs. */
object MsysSshAgentBinariesLocator {
  /** The first directory of `PATH` that has `ssh-agent`. */
  @JvmStatic
  fun getMsysSshAgentDirectory(): Path {
    val agent = if (SystemInfoRt.isWindows) "ssh-agent.exe" else "ssh-agent"
    return System.getenv("PATH").orEmpty().split(java.io.File.pathSeparatorChar)
             .filter { it.isNotBlank() }
             .map { Path.of(it) }
             .firstOrNull { Files.isExecutable(it.resolve(agent)) }
           ?: throw FileNotFoundException("$agent is not on PATH")
  }
}
