package com.selradex.psi.impl;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.LiteralTextEscaper;
import com.selradex.psi.GoStringLiteral;

/**
 * Go front end stand-in: decodes a Go string literal's text: a raw string (`...`) as it is, an interpreted one with
 * Go's escapes (\n, \t, \", \\, \xNN, \NNN octal, \\uNNNN, \\UNNNNNNNN, ...).
 */
public class GoStringLiteralEscaper extends LiteralTextEscaper<GoStringLiteral> {
  private int[] myOffsets = new int[0];

  public GoStringLiteralEscaper(GoStringLiteral host) {
    super(host);
  }

  @Override
  public boolean decode(TextRange rangeInsideHost, StringBuilder outChars) {
    String text = rangeInsideHost.substring(myHost.getText());
    boolean raw = myHost.getText().startsWith("`");
    int[] offsets = new int[text.length() + 1];
    int length = outChars.length();
    int i = 0;
    while (i < text.length()) {
      offsets[outChars.length() - length] = i;
      char c = text.charAt(i);
      if (raw || c != '\\') {
        if (!raw || c != '\r') outChars.append(c);
        i++;
        continue;
      }
      if (i + 1 >= text.length()) return false;
      char e = text.charAt(i + 1);
      int simple = "abfnrtv\\'\"".indexOf(e);
      if (simple >= 0) {
        outChars.append("\u0007\b\f\n\r\t\u000B\\'\"".charAt(simple));
        i += 2;
        continue;
      }
      int digits = e == 'x' ? 2 : e == 'u' ? 4 : e == 'U' ? 8 : e >= '0' && e <= '7' ? 3 : -1;
      if (digits < 0) return false;
      int start = e >= '0' && e <= '7' ? i + 1 : i + 2;
      if (start + digits > text.length()) return false;
      try {
        int code = Integer.parseInt(text.substring(start, start + digits), e >= '0' && e <= '7' ? 8 : 16);
        outChars.appendCodePoint(code);
      }
      catch (IllegalArgumentException ex) {
        return false;
      }
      i = start + digits;
    }
    offsets[outChars.length() - length] = i;
    myOffsets = java.util.Arrays.copyOf(offsets, outChars.length() - length + 1);
    return true;
  }

  @Override
  public int getOffsetInHost(int offsetInDecoded, TextRange rangeInsideHost) {
    if (offsetInDecoded < 0 || offsetInDecoded >= myOffsets.length) return -1;
    return rangeInsideHost.getStartOffset() + myOffsets[offsetInDecoded];
  }

  @Override
  public boolean isOneLine() {
    return !myHost.getText().startsWith("`");
  }
}
