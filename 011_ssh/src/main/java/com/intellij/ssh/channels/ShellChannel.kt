package com.intellij.ssh.channels

/** The remote user's login shell, reading commands from [outputStream]; its streams are read as a command's. */
interface ShellChannel : ExecChannel
