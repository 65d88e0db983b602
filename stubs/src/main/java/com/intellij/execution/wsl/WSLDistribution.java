package com.intellij.execution.wsl;

import java.net.InetAddress;
import java.nio.file.Path;

/** Host stand-in: a Windows Subsystem for Linux distribution; this machine has none, so none is ever found. */
public class WSLDistribution {
  private final String msId;

  public WSLDistribution(String msId) {
    this.msId = msId;
  }

  public String getMsId() {
    return msId;
  }

  public String getId() {
    return msId;
  }

  public int getVersion() {
    return 2;
  }

  public InetAddress getWslIpAddress() {
    return InetAddress.getLoopbackAddress();
  }

  public String getWslPath(Path windowsPath) {
    return null;
  }

  public String getWindowsPath(String wslPath) {
    return "\\\\wsl$\\" + msId + wslPath.replace('/', '\\');
  }

  /** Runs a command in the distribution; there is none on this machine, so it cannot run. */
  public com.intellij.execution.process.ProcessOutput executeOnWsl(java.util.List<String> command, WSLCommandLineOptions options, int timeout,
                                                                   com.intellij.execution.process.ProcessListener listener)
    throws com.intellij.execution.ExecutionException {
    throw new com.intellij.execution.ExecutionException("WSL distribution " + msId + " is not available on this machine");
  }

  public String getUserHome() {
    return null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof WSLDistribution && ((WSLDistribution)o).msId.equals(msId);
  }

  @Override
  public int hashCode() {
    return msId.hashCode();
  }
}
