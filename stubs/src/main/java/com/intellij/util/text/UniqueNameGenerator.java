package com.intellij.util.text;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

/** Host stand-in: makes names that are not taken yet, by numbering them. */
public class UniqueNameGenerator {
  private final Set<String> myExisting = new HashSet<>();

  public static String generateUniqueName(String defaultName, Collection<String> existingNames) {
    return generateUniqueName(defaultName, name -> !existingNames.contains(name));
  }

  public static String generateUniqueName(String defaultName, Predicate<? super String> validator) {
    if (validator.test(defaultName)) return defaultName;
    for (int i = 1; ; i++) {
      String candidate = defaultName + i;
      if (validator.test(candidate)) return candidate;
    }
  }

  public String generateUniqueName(String defaultName) {
    String name = generateUniqueName(defaultName, myExisting);
    myExisting.add(name);
    return name;
  }

  public void addExistingName(String name) {
    myExisting.add(name);
  }
}
