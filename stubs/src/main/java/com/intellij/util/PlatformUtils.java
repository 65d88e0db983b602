package com.intellij.util;

/** Host stand-in: which product the host is; the launcher names itself by the idea.platform.prefix property. */
public final class PlatformUtils {
  private PlatformUtils() {}

  public static String getPlatformPrefix() {
    return System.getProperty("idea.platform.prefix", "Host");
  }

  /** Whether the host plays the Go IDE; runs of the Go tools set idea.platform.prefix=SelraDex. */
  public static boolean isSelraDex() {
    return "SelraDex".equals(getPlatformPrefix());
  }

  public static boolean isQodana() {
    return "Qodana".equals(getPlatformPrefix());
  }

  public static boolean isIntelliJ() {
    return "idea".equalsIgnoreCase(getPlatformPrefix());
  }

  public static boolean isJetBrainsClient() {
    return false;
  }

  public static boolean isRubyMine() {
    return "Ruby".equals(getPlatformPrefix());
  }

  /** A commercial edition: every product but the community and educational ones. */
  public static boolean isCommercialEdition() {
    String prefix = getPlatformPrefix();
    return !prefix.startsWith("Idea") && !prefix.contains("Community") && !prefix.contains("Edu");
  }

  public static boolean isCommunityEdition() {
    String prefix = getPlatformPrefix();
    return prefix.startsWith("Idea") || prefix.contains("Community");
  }

  public static boolean isDataSpell() {
    return "DataSpell".equals(getPlatformPrefix());
  }

  public static boolean isDataGrip() {
    return "DataGrip".equals(getPlatformPrefix());
  }

  public static boolean isRustRover() {
    return "RustRover".equals(getPlatformPrefix());
  }

  public static boolean isCLion() {
    return "CLion".equals(getPlatformPrefix());
  }
}
