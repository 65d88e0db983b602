package com.intellij.lang;

import com.intellij.util.KeyedLazyInstance;
import host.ExtensionRecord;
import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Host stand-in: extensions registered for a language (the `language` attribute), created once each; a dialect gets
 * its base languages' extensions after its own.
 */
public class LanguageExtension<T> {
  private final String myPoint;
  private final Map<String, List<T>> myCache = new ConcurrentHashMap<>();

  public LanguageExtension(String point) {
    myPoint = point;
  }

  public String getName() {
    return myPoint;
  }

  public T forLanguage(Language language) {
    List<T> all = allForLanguage(language);
    return all.isEmpty() ? null : all.get(0);
  }

  public List<T> allForLanguage(Language language) {
    List<T> result = new ArrayList<>();
    for (Language current = language; current != null; current = current.getBaseLanguage()) {
      result.addAll(forLanguageId(current.getID()));
    }
    return result;
  }

  /** The extensions for the language, then those registered for any language. */
  public List<T> allForLanguageOrAny(Language language) {
    List<T> result = allForLanguage(language);
    if (language != Language.ANY) result.addAll(forLanguageId(Language.ANY.getID()));
    return result;
  }

  @SuppressWarnings("unchecked")
  private List<T> forLanguageId(String languageId) {
    return myCache.computeIfAbsent(languageId, id -> {
      List<T> result = new ArrayList<>();
      for (ExtensionRecord record : Host.INSTANCE.extensionRecords(myPoint)) {
        if (id.equals(record.getAttributes().get("language"))) result.add((T)Host.INSTANCE.extensionInstance(record, null));
      }
      return result;
    });
  }

  /** The point's registrations, each with its language as the key. */
  public Point<T> getPoint() {
    return new Point<>(this);
  }

  public static final class Point<T> {
    private final LanguageExtension<T> myExtension;

    Point(LanguageExtension<T> extension) {
      myExtension = extension;
    }

    @SuppressWarnings("unchecked")
    public KeyedLazyInstance<T>[] getExtensions() {
      List<KeyedLazyInstance<T>> result = new ArrayList<>();
      List<String> languages = new ArrayList<>();
      for (ExtensionRecord record : Host.INSTANCE.extensionRecords(myExtension.myPoint)) {
        String language = record.getAttributes().get("language");
        if (language != null && !languages.contains(language)) languages.add(language);
      }
      for (String language : languages) {
        for (T instance : myExtension.forLanguageId(language)) {
          result.add(new KeyedLazyInstance<>() {
            @Override public String getKey() { return language; }
            @Override public T getInstance() { return instance; }
          });
        }
      }
      return result.toArray(new KeyedLazyInstance[0]);
    }
  }
}
