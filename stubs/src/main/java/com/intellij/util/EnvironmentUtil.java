package com.intellij.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Host stand-in: the environment of the running process. */
public final class EnvironmentUtil {
  private static final Pattern PARENT_REFERENCE = Pattern.compile("\\$([A-Za-z_][A-Za-z0-9_]*)\\$");

  private EnvironmentUtil() {}

  public static Map<String, String> getEnvironmentMap() {
    return System.getenv();
  }

  public static String getValue(String name) {
    return System.getenv(name);
  }

  public static String[] getEnvironment() {
    return System.getenv().entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toArray(String[]::new);
  }

  /** Replaces references $NAME$ to variables of the parent environment by their values. */
  public static void inlineParentOccurrences(Map<String, String> environment) {
    inlineParentOccurrences(environment, System.getenv());
  }

  public static void inlineParentOccurrences(Map<String, String> environment, Map<String, String> parentEnvironment) {
    for (Map.Entry<String, String> entry : environment.entrySet()) {
      String value = entry.getValue();
      if (value == null) continue;
      Matcher matcher = PARENT_REFERENCE.matcher(value);
      StringBuilder result = new StringBuilder();
      while (matcher.find()) {
        String parent = parentEnvironment.get(matcher.group(1));
        matcher.appendReplacement(result, Matcher.quoteReplacement(parent != null ? parent : matcher.group()));
      }
      matcher.appendTail(result);
      entry.setValue(result.toString());
    }
  }
}
