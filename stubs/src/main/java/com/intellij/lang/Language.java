package com.intellij.lang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: a language; each instance registers itself under its id. */
public abstract class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();

  /** Matches every language; extensions registered for it apply to all. */
  public static final Language ANY = new Language("") {
    @Override
    public String getDisplayName() {
      return "any";
    }
  };

  private final String id;
  private final Language baseLanguage;

  protected Language(String id) {
    this(null, id);
  }

  protected Language(Language baseLanguage, String id) {
    this.id = id;
    this.baseLanguage = baseLanguage;
    registered.putIfAbsent(id, this);
  }

  public String getID() {
    return id;
  }

  public String getDisplayName() {
    return id;
  }

  public Language getBaseLanguage() {
    return baseLanguage;
  }

  public boolean isKindOf(Language another) {
    for (Language language = this; language != null; language = language.getBaseLanguage()) {
      if (language.equals(another)) return true;
    }
    return false;
  }

  public boolean isKindOf(String anotherLanguageId) {
    Language another = findLanguageByID(anotherLanguageId);
    return another != null && isKindOf(another);
  }

  public List<Language> getDialects() {
    List<Language> result = new ArrayList<>();
    for (Language language : registered.values()) {
      if (language.getBaseLanguage() == this) result.add(language);
    }
    return result;
  }

  public static Language findLanguageByID(String id) {
    return id == null ? null : registered.get(id);
  }

  public static Collection<Language> getRegisteredLanguages() {
    return List.copyOf(registered.values());
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}
