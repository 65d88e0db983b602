/*
 * Defines a source of optional text values, with default methods for a reflectively forwarded
 * localized lookup and an always-null optional text. A static factory picks either a shared
 * default instance or a SimpleTextSource.
 */
package com.intellij.ide.notification;

import com.intellij.ide.core.cache.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.Nullable;

public interface TextSource {
  @Nullable
  String getName();

  @Nullable
  String getValue(long val);

  @Nullable
  String getAlternative(long val);

  @Nullable
  default String getLocalizedText(long val) {
    try {
      Object[] args = ReflectionHelper.args(val ^ 0x28fc549cb586L);
      try {
        return (String) ReflectionHelper.method(5251529265150839243L, val).invoke(
                this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Nullable
  String getText(long val);

  @Nullable
  default String getOptionalText(long val) {
    return null;
  }

  /**
   * One shared instance is created when the interface is initialised and is reused for every
   * DEFAULT access.
   */
  TextSource DEFAULT = new DefaultTextSource();

  static TextSource of(String k, String locKey, long val) {
    try {
      String present = k;
      // For a positive val, a null k falls back to locKey when deciding whether any text is
      // present. Otherwise only k counts.
      if (val > 0L && present == null) {
        present = locKey;
      }
      if (present == null) {
        // When no text is present, a shared instance read from a static field is returned instead
        // of a new object.
        return (TextSource) ReflectionHelper.field(6508370400623757987L, val).get(null);
      }
      // locKey is passed first and k second, and k may still be null here when locKey supplied the
      // presence.
      return new SimpleTextSource(locKey, k);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
