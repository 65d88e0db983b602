package com.intellij.psi.codeStyle;

/** Host stand-in: code style settings common to languages. */
public class CommonCodeStyleSettings {
  /** How a file is indented. */
  public static class IndentOptions {
    public int INDENT_SIZE = 4;
    public int CONTINUATION_INDENT_SIZE = 8;
    public int TAB_SIZE = 4;
    public boolean USE_TAB_CHARACTER = false;
  }
}
