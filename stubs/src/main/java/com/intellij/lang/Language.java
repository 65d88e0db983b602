package com.intellij.lang;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: a language the host knows by its id. */
public abstract class Language {
  private static final Map<String, Language> REGISTERED = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("") {};

  private final String myId;

  protected Language(String id) {
    myId = id;
    REGISTERED.putIfAbsent(id, this);
  }

  public String getID() {
    return myId;
  }

  public String getDisplayName() {
    return myId;
  }

  public boolean is(Language another) {
    return this == another;
  }

  public boolean isKindOf(Language another) {
    return this == another || another == ANY;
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
