package com.intellij.util.system;

import java.util.Locale;

/** Host stand-in: the processor architecture the IDE runs on. */
public enum CpuArch {
  X86, X86_64, ARM32, ARM64, OTHER, UNKNOWN;

  public static final CpuArch CURRENT = fromString(System.getProperty("os.arch"));

  public static CpuArch fromString(String arch) {
    if (arch == null) return UNKNOWN;
    return switch (arch.toLowerCase(Locale.ROOT)) {
      case "x86", "i386", "i486", "i586", "i686" -> X86;
      case "x86_64", "amd64" -> X86_64;
      case "aarch64", "arm64" -> ARM64;
      case "arm" -> ARM32;
      default -> OTHER;
    };
  }

  public static boolean is32Bit() {
    return CURRENT == X86 || CURRENT == ARM32;
  }

  public static boolean isArm64() {
    return CURRENT == ARM64;
  }

  public static boolean isIntel64() {
    return CURRENT == X86_64;
  }
}
