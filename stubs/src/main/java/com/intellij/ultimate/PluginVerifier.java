package com.intellij.ultimate;

/**
 * Host stand-in: the check that a plug-in sold with the product runs in a licensed product. The host stand-in is
 * no such product and holds no licence, so the check always refuses.
 */
public final class PluginVerifier {
  private PluginVerifier() {
  }

  public static void verifyUltimatePlugin() {
    throw new IllegalStateException("This plug-in runs only in a licensed product; the host stand-in is not one");
  }
}
