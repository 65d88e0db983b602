package com.intellij.lang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: a language the host knows by its id; a dialect names its base language. */
public abstract class Language {
  private static final Map<String, Language> REGISTERED = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("") {};

  private final String myId;
  private final Language myBaseLanguage;

  protected Language(String id) {
    this(null, id);
  }

  protected Language(Language baseLanguage, String id) {
    myId = id;
    myBaseLanguage = baseLanguage;
    REGISTERED.putIfAbsent(id, this);
  }

  public String getID() {
    return myId;
  }

  public String getDisplayName() {
    return myId;
  }

  /** The file type of this language, if one is registered. */
  public com.intellij.openapi.fileTypes.LanguageFileType getAssociatedFileType() {
    return com.intellij.openapi.fileTypes.FileTypeManager.getInstance().findFileTypeByLanguage(this);
  }

  public Language getBaseLanguage() {
    return myBaseLanguage;
  }

  public boolean is(Language another) {
    return this == another;
  }

  public boolean isKindOf(Language another) {
    if (another == ANY) return true;
    for (Language language = this; language != null; language = language.getBaseLanguage()) {
      if (language == another) return true;
    }
    return false;
  }

  public boolean isKindOf(String anotherLanguageId) {
    Language another = findLanguageByID(anotherLanguageId);
    return another != null && isKindOf(another);
  }

  public List<Language> getDialects() {
    List<Language> result = new ArrayList<>();
    for (Language language : REGISTERED.values()) {
      if (language.getBaseLanguage() == this) result.add(language);
    }
    return result;
  }

  public static Language findLanguageByID(String id) {
    return id == null ? null : REGISTERED.get(id);
  }

  public static Collection<Language> getRegisteredLanguages() {
    return REGISTERED.values();
  }

  @Override
  public String toString() {
    return "Language: " + myId;
  }
}
