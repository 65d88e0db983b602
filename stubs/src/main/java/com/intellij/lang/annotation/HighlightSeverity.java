package com.intellij.lang.annotation;

/** Host stand-in: how severe a highlighted problem is. */
public class HighlightSeverity implements Comparable<HighlightSeverity> {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION", 10);
  public static final HighlightSeverity WEAK_WARNING = new HighlightSeverity("WEAK WARNING", 200);
  public static final HighlightSeverity WARNING = new HighlightSeverity("WARNING", 300);
  public static final HighlightSeverity ERROR = new HighlightSeverity("ERROR", 400);

  public final String myName;
  public final int myVal;

  public HighlightSeverity(String name, int value) {
    myName = name;
    myVal = value;
  }

  private java.util.function.Supplier<String> myDisplayName;
  private java.util.function.Supplier<String> myDisplayCapitalizedName;
  private java.util.function.Supplier<String> myCountMessage;

  /** A severity with the names the problem views show and the message that counts its problems. */
  public HighlightSeverity(String name, int value, java.util.function.Supplier<String> displayName,
                           java.util.function.Supplier<String> displayCapitalizedName,
                           java.util.function.Supplier<String> countMessage) {
    this(name, value);
    myDisplayName = displayName;
    myDisplayCapitalizedName = displayCapitalizedName;
    myCountMessage = countMessage;
  }

  public String getName() {
    return myName;
  }

  @Override
  public int compareTo(HighlightSeverity other) {
    return Integer.compare(myVal, other.myVal);
  }

  @Override
  public String toString() {
    return myName;
  }
}
