package com.intellij.execution.target;

import com.intellij.execution.Platform;

/** Host stand-in: the operating system family and architecture of a run target. */
public final class TargetPlatform {
  public static final TargetPlatform CURRENT = new TargetPlatform(Platform.current(), System.getProperty("os.arch"));

  private final Platform platform;
  private final String arch;

  public TargetPlatform(Platform platform, String arch) {
    this.platform = platform;
    this.arch = arch;
  }

  public TargetPlatform(Platform platform) {
    this(platform, null);
  }

  public Platform getPlatform() {
    return platform;
  }

  public String getArch() {
    return arch;
  }
}
