package com.intellij.util.text;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: splits identifiers into their words. */
public final class NameUtilCore {
  private NameUtilCore() {}

  /**
   * The words of a camel-case, snake-case or kebab-case name: "fooBar" and "foo_bar" give "foo", "Bar"/"bar"; a run of
   * capitals is one word up to the capital that starts the next word ("HTTPServer" gives "HTTP", "Server"); digits
   * stay with their word; underscores, hyphens and spaces only separate.
   */
  public static List<String> nameToWordList(String name) {
    List<String> words = new ArrayList<>();
    int start = -1;
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (!Character.isLetterOrDigit(c)) {
        if (start >= 0) words.add(name.substring(start, i));
        start = -1;
        continue;
      }
      if (start >= 0 && Character.isUpperCase(c)) {
        char prev = name.charAt(i - 1);
        boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
        if (!Character.isUpperCase(prev) || nextLower) {
          words.add(name.substring(start, i));
          start = i;
        }
      }
      if (start < 0) start = i;
    }
    if (start >= 0) words.add(name.substring(start));
    return words;
  }
}
