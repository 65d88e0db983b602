package com.intellij;

/** Host stand-in: helpers for the texts of message bundles. */
public final class BundleBase {
  private BundleBase() {}

  /** The text without its mnemonic marker: a single '&' before the mnemonic goes, "&&" stands for '&'. */
  public static String replaceMnemonicAmpersand(String value) {
    if (value == null || value.indexOf('&') < 0) return value;
    StringBuilder b = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '&') {
        if (i + 1 < value.length() && value.charAt(i + 1) == '&') {
          b.append('&');
          i++;
        }
        continue;
      }
      b.append(c);
    }
    return b.toString();
  }
}
