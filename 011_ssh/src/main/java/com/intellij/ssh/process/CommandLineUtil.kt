/*
 * Prefixes a command with an env invocation that carries the command line's environment, each key
 * and value escaped and double-quoted; with no variables set, the command comes back unchanged.
 */
@file:JvmName("CommandLineUtil")

package com.intellij.ssh.process

import com.intellij.execution.configurations.GeneralCommandLine

fun addEnvCommand(commandLine: GeneralCommandLine, command: String): String {
  var envCommand = ""
  val envPrefix = "env "
  val envBuilder = StringBuilder()
  for ((key, value) in commandLine.environment) {
    if (envBuilder.isNotEmpty()) {
      envBuilder.append(" ")
    }
    if (value == null) {
      continue
    }
    val preparedKey = key.escapeShellValue()
    var preparedValue = value.escapeShellValue()
    // With the parent environment kept, PATH=/opt/bin becomes "PATH"="/opt/bin:$PATH", so the
    // remote shell appends its own PATH.
    if (commandLine.isPassParentEnvironment && "PATH".equals(preparedKey, ignoreCase = true)) {
      preparedValue += ":\$PATH"
    }
    envBuilder
      .append("\"").append(preparedKey).append("\"")
      .append("=")
      .append("\"").append(preparedValue).append("\"")
  }

  if (envBuilder.isNotEmpty()) {
    envCommand = buildString {
      append(envPrefix)
      // env -i starts empty, so only the listed variables reach the command.
      if (!commandLine.isPassParentEnvironment) {
        append("-i ")
      }
      append(envBuilder)
      append(" ")
    }
  }
  return envCommand + command
}

// escapes the characters that stay special inside double quotes in a shell
private fun String.escapeShellValue(): String {
  return replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`")
}
