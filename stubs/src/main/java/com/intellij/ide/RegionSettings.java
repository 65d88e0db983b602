package com.intellij.ide;

/** Host stand-in: the user's region; the launcher's user chose none. */
public final class RegionSettings {
  private static volatile Region region = Region.NOT_SET;

  private RegionSettings() {}

  public static Region getRegion() {
    return region;
  }

  public static void setRegion(Region value) {
    region = value;
  }
}
