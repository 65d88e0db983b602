package com.intellij.execution.wsl;

/** Host stand-in: how a command runs inside WSL. */
public class WSLCommandLineOptions {
  private boolean sudo;
  private String remoteWorkingDirectory;

  public String getRemoteWorkingDirectory() {
    return remoteWorkingDirectory;
  }

  public WSLCommandLineOptions setRemoteWorkingDirectory(String remoteWorkingDirectory) {
    this.remoteWorkingDirectory = remoteWorkingDirectory;
    return this;
  }

  public boolean isSudo() {
    return sudo;
  }

  public WSLCommandLineOptions setSudo(boolean sudo) {
    this.sudo = sudo;
    return this;
  }
}
