package com.intellij.codeInspection;

/** Host stand-in: helpers for problem texts: the marker that says a text is already HTML. */
public final class ProblemDescriptorUtil {
  /** What a problem text puts around code that is already HTML. */
  public static final com.intellij.openapi.util.Pair<String, String> XML_CODE_MARKER =
    com.intellij.openapi.util.Pair.create("<xml-code>", "</xml-code>");

  private ProblemDescriptorUtil() {
  }
}
