/*
 * Holds a connection config together with raw stdout, stderr and a command line.
 */
package com.intellij.ssh.config

internal data class ToolResult(
  val result: SshConnectionConfig,
  val rawStdout: String,
  val rawStderr: String,
  val cmdLine: String
)
