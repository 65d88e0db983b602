package com.selradex;

import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

/** Go front end stand-in: turns a comment's text into its lines, without the comment markers. */
public final class GoCommentsConverter {
  private GoCommentsConverter() {
  }

  public static List<String> toStringList(CharSequence text, IElementType commentType, boolean trim) {
    String comment = text.toString();
    List<String> result = new ArrayList<>();
    if (comment.startsWith("//")) {
      result.add(strip(comment.substring(2), trim));
    }
    else if (comment.startsWith("/*")) {
      String body = comment.endsWith("*/") && comment.length() >= 4 ? comment.substring(2, comment.length() - 2) : comment.substring(2);
      for (String line : body.split("\n", -1)) result.add(strip(line, trim));
    }
    else {
      result.add(strip(comment, trim));
    }
    return result;
  }

  private static String strip(String line, boolean trim) {
    return trim ? line.trim() : line;
  }
}
