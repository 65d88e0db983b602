package com.intellij.lang;

import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: a language, known by its id; dialects name their base language. */
public abstract class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("") {};

  private final Language baseLanguage;
  private final String id;

  protected Language(String id) {
    this(null, id);
  }

  protected Language(Language baseLanguage, String id) {
    this.baseLanguage = baseLanguage;
    this.id = id;
    registered.putIfAbsent(id, this);
  }

  public static Language findLanguageByID(String id) {
    return id == null ? null : registered.get(id);
  }

  public static Collection<Language> getRegisteredLanguages() {
    return new ArrayList<>(registered.values());
  }

  public String getID() {
    return id;
  }

  public final String getId() {
    return id;
  }

  public String getDisplayName() {
    return id;
  }

  public Language getBaseLanguage() {
    return baseLanguage;
  }

  public boolean isKindOf(Language another) {
    for (Language l = this; l != null; l = l.getBaseLanguage()) {
      if (l.equals(another)) return true;
    }
    return false;
  }

  public List<Language> getDialects() {
    List<Language> result = new ArrayList<>();
    for (Language language : registered.values()) if (language.getBaseLanguage() == this) result.add(language);
    return result;
  }

  public LanguageFileType getAssociatedFileType() {
    return FileTypeManager.getInstance().findFileTypeByLanguage(this);
  }

  public String[] getMimeTypes() {
    return new String[0];
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}
