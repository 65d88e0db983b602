package com.intellij.execution.wsl;

/** Host stand-in: a path inside a WSL distribution, parsed from a Windows UNC path. */
public final class WslPath {
  private final WSLDistribution distribution;
  private final String linuxPath;

  private WslPath(WSLDistribution distribution, String linuxPath) {
    this.distribution = distribution;
    this.linuxPath = linuxPath;
  }

  public static WslPath parseWindowsUncPath(String windowsUncPath) {
    String p = windowsUncPath.replace('/', '\\');
    for (String prefix : new String[]{"\\\\wsl$\\", "\\\\wsl.localhost\\"}) {
      if (p.startsWith(prefix)) {
        String rest = p.substring(prefix.length());
        int slash = rest.indexOf('\\');
        String id = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "/" : rest.substring(slash).replace('\\', '/');
        return new WslPath(new WSLDistribution(id), path);
      }
    }
    return null;
  }

  public static WSLDistribution getDistributionByWindowsUncPath(String windowsUncPath) {
    WslPath path = parseWindowsUncPath(windowsUncPath);
    return path == null ? null : path.getDistribution();
  }

  public static boolean isWslUncPath(String path) {
    return parseWindowsUncPath(path) != null;
  }

  public WSLDistribution getDistribution() {
    return distribution;
  }

  public String getLinuxPath() {
    return linuxPath;
  }
}
