package com.intellij.util.indexing;

import java.text.MessageFormat;
import java.util.Map;

/** Host stand-in: the indexing messages the parts show. */
public final class IndexingBundle {
  private static final Map<String, String> MESSAGES = Map.of(
    "indexable.files.provider.indexing.module.name", "Indexing module ''{0}''",
    "indexable.files.provider.scanning.module.name", "Scanning module ''{0}''");

  private IndexingBundle() {
  }

  public static String message(String key, Object... params) {
    String pattern = MESSAGES.get(key);
    return pattern == null ? key : MessageFormat.format(pattern, params);
  }
}
