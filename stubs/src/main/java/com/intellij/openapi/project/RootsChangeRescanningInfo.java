package com.intellij.openapi.project;

/** Host stand-in: how much a root change asks the indexes to rescan. */
public final class RootsChangeRescanningInfo {
  public static final RootsChangeRescanningInfo TOTAL_RESCAN = new RootsChangeRescanningInfo("TOTAL_RESCAN");
  public static final RootsChangeRescanningInfo NO_RESCAN_NEEDED = new RootsChangeRescanningInfo("NO_RESCAN_NEEDED");
  public static final RootsChangeRescanningInfo RESCAN_DEPENDENCIES_IF_NEEDED = new RootsChangeRescanningInfo("RESCAN_DEPENDENCIES_IF_NEEDED");

  private final String name;

  private RootsChangeRescanningInfo(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
