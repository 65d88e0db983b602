package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

/** Host stand-in: decodes the escapes of a literal's text, and maps decoded offsets back to the literal. */
public abstract class LiteralTextEscaper<T extends PsiElement> {
  protected final T myHost;

  protected LiteralTextEscaper(T host) {
    myHost = host;
  }

  /** Appends the decoded text of the range of the host; false when an escape in it is malformed. */
  public abstract boolean decode(TextRange rangeInsideHost, StringBuilder outChars);

  public abstract int getOffsetInHost(int offsetInDecoded, TextRange rangeInsideHost);

  public abstract boolean isOneLine();
}
