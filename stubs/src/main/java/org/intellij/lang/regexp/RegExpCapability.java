package org.intellij.lang.regexp;

/** Host stand-in: the syntax features a regular expression dialect accepts. */
public enum RegExpCapability {
  UNICODE_CATEGORY_SHORTHAND,
  CARET_NEGATED_PROPERTIES,
  EXTENDED_UNICODE_CHARACTER,
  OCTAL_NO_LEADING_ZERO,
  DANGLING_METACHARACTERS,
  POSIX_BRACKET_EXPRESSIONS
}
