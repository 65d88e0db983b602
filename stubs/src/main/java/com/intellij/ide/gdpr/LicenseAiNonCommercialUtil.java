package com.intellij.ide.gdpr;

/**
 * Host stand-in: the non-commercial AI licence. Whether one is available is the licence server's answer; the
 * licence-server stand-in refuses, so none is. The acceptance of its terms is kept for the session.
 */
public final class LicenseAiNonCommercialUtil {
  private static volatile boolean termsAccepted;

  private LicenseAiNonCommercialUtil() {}

  public static boolean isNonCommercialAiLicenseAvailable() {
    return false;
  }

  public static void storeAiNonCommercialTermsAcceptedState(boolean accepted) {
    termsAccepted = accepted;
  }
}
