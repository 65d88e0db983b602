package com.selradex.dlv;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Go version as Delve reports it ("go1.21.3", "1.20", "go1.22rc1"): major, minor and patch.
 */
public final class DlvGoVersion {
  private static final Pattern VERSION = Pattern.compile("^(?:go)?(\\d+)\\.(\\d+)(?:\\.(\\d+))?");

  private final int myMajor;
  private final int myMinor;
  private final int myPatch;

  private DlvGoVersion(int major, int minor, int patch) {
    myMajor = major;
    myMinor = minor;
    myPatch = patch;
  }

  public static @Nullable DlvGoVersion parse(@Nullable String version) {
    if (version == null) return null;
    Matcher matcher = VERSION.matcher(version.trim());
    if (!matcher.find()) return null;
    int patch = matcher.group(3) != null ? Integer.parseInt(matcher.group(3)) : 0;
    return new DlvGoVersion(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), patch);
  }

  public boolean isAfterOrEqual(@NotNull DlvGoVersion other) {
    if (myMajor != other.myMajor) return myMajor > other.myMajor;
    if (myMinor != other.myMinor) return myMinor > other.myMinor;
    return myPatch >= other.myPatch;
  }

  @Override
  public String toString() {
    return myMajor + "." + myMinor + "." + myPatch;
  }
}
