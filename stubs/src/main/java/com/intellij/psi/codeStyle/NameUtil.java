package com.intellij.psi.codeStyle;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: variable names suggested from a type's name, from its words (camel humps). */
public final class NameUtil {
  private NameUtil() {
  }

  /**
   * The names made of the last words of the name's last part ("http.ResponseWriter": "responseWriter", "writer"),
   * longest first, between the prefix and suffix; upper case or plural (isArray) when asked.
   */
  public static List<String> getSuggestionsByName(String name, String prefix, String suffix, boolean upperCaseStyle,
                                                  boolean preferLongerNames, boolean isArray) {
    String last = name.substring(name.lastIndexOf('.') + 1);
    List<String> words = new ArrayList<>();
    int start = 0;
    for (int i = 1; i <= last.length(); i++) {
      if (i == last.length() || Character.isUpperCase(last.charAt(i)) && !Character.isUpperCase(last.charAt(i - 1)) ||
          !Character.isLetterOrDigit(last.charAt(i))) {
        String word = last.substring(start, i).replaceAll("[^\\p{L}\\p{N}]", "");
        if (!word.isEmpty()) words.add(word);
        start = i;
      }
    }
    List<String> result = new ArrayList<>();
    for (int i = 0; i < words.size(); i++) {
      StringBuilder text = new StringBuilder();
      for (int j = i; j < words.size(); j++) {
        String word = words.get(j);
        if (upperCaseStyle) text.append(text.length() == 0 ? "" : "_").append(word.toUpperCase());
        else if (text.length() == 0 && prefix.isEmpty()) text.append(Character.toLowerCase(word.charAt(0))).append(word.substring(1));
        else text.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
      }
      if (isArray) text.append(upperCaseStyle ? "S" : "s");
      result.add(prefix + text + suffix);
    }
    return result;
  }
}
