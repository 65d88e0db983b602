package com.intellij.lang;

import host.ExtensionRecord;
import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: extensions registered for a language (the `language` attribute), created once each. */
public class LanguageExtension<T> {
  private final String myPoint;
  private final Map<String, List<T>> myCache = new ConcurrentHashMap<>();

  public LanguageExtension(String point) {
    myPoint = point;
  }

  public T forLanguage(Language language) {
    List<T> all = allForLanguage(language);
    return all.isEmpty() ? null : all.get(0);
  }

  @SuppressWarnings("unchecked")
  public List<T> allForLanguage(Language language) {
    return myCache.computeIfAbsent(language.getID(), id -> {
      List<T> result = new ArrayList<>();
      for (ExtensionRecord record : Host.INSTANCE.extensionRecords(myPoint)) {
        if (id.equals(record.getAttributes().get("language"))) result.add((T)Host.INSTANCE.extensionInstance(record, null));
      }
      return result;
    });
  }
}
