package com.intellij.ultimate;

/**
 * Host stand-in: checks that a paid plug-in runs in a licensed edition of the host. The stand-in host is no
 * licensed product and has no licence, so the check always refuses: the caller stops here.
 */
public final class PluginVerifier {
  private PluginVerifier() {}

  public static void verifyUltimatePlugin() {
    throw new IllegalStateException("Plug-in verification refused: the host stand-in is not a licensed product");
  }
}
