package com.intellij.util.execution;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: splits a parameter string into parameters as a shell would, and joins them back. */
public final class ParametersListUtil {
  private ParametersListUtil() {}

  public static List<String> parse(String parameterString) {
    return parse(parameterString, false, false);
  }

  public static List<String> parse(String parameterString, boolean keepQuotes) {
    return parse(parameterString, keepQuotes, false);
  }

  /** Words separated by blanks; quotes (double, or single with supportSingleQuotes) group blanks into a word. */
  public static List<String> parse(String parameterString, boolean keepQuotes, boolean supportSingleQuotes) {
    List<String> result = new ArrayList<>();
    if (parameterString == null) return result;
    StringBuilder current = new StringBuilder();
    boolean inWord = false;
    char quote = 0;
    for (int i = 0; i < parameterString.length(); i++) {
      char c = parameterString.charAt(i);
      if (quote != 0) {
        if (c == quote) {
          quote = 0;
          if (keepQuotes) current.append(c);
        }
        else if (c == '\\' && quote == '"' && i + 1 < parameterString.length() && parameterString.charAt(i + 1) == '"') {
          current.append('"');
          i++;
        }
        else {
          current.append(c);
        }
      }
      else if (c == '"' || c == '\'' && supportSingleQuotes) {
        quote = c;
        inWord = true;
        if (keepQuotes) current.append(c);
      }
      else if (Character.isWhitespace(c)) {
        if (inWord) {
          result.add(current.toString());
          current.setLength(0);
          inWord = false;
        }
      }
      else {
        current.append(c);
        inWord = true;
      }
    }
    if (inWord) result.add(current.toString());
    return result;
  }

  public static String join(List<String> parameters) {
    StringBuilder result = new StringBuilder();
    for (String parameter : parameters) {
      if (result.length() > 0) result.append(' ');
      result.append(parameter.isEmpty() || parameter.matches(".*[\\s\"].*") ? "\"" + parameter.replace("\"", "\\\"") + "\"" : parameter);
    }
    return result.toString();
  }

  public static String join(String... parameters) {
    return join(List.of(parameters));
  }
}
