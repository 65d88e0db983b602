/*
 * Declares the abstract set of string lookups that subclasses must provide. It also supplies two
 * concrete helpers. One forwards a code and a name to a method found through ReflectionHelper. The
 * other returns a constant placeholder built once when the class loads.
 */
package com.intellij.ide.notification;

import com.intellij.ide.core.cache.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LocalizedStrings {
  abstract public String formatMessage(@NotNull char schema, int property, @NotNull String fallback, int group);

  abstract public String getLocalized(long val, String name);

  abstract public String getDefault();

  abstract public String getFallback();

  abstract public String getTitleKey(long val);

  private static final String placeholder;

  static {
    // the stored text is XOR-masked per position
    int[] masks = {75, 55, 101, 28, 85, 120, 72};
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ (58 ^ masks[i % 7]));
    }
    placeholder = new String(chars).intern();
  }

  public String invokeNamed(long code, String name) {
    try {
      // The argument list carries the masked code, while the method handle is looked up with the
      // unmasked code.
      Object[] args = ReflectionHelper.args(code ^ 0x17196fd27069L, name);
      try {
        return (String) ReflectionHelper.method(-1192923001850392312L, code)
                .invoke(this, args);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the target's own exception propagates unchanged.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  abstract public String resolveWithFallback(@Nullable String value, @NotNull String suffix, @Nullable long code,
                                             @Nullable String fallback);

  /**
   * The argument is ignored, and the same interned string is returned on each call.
   */
  public String getPlaceholder(long empty) {
    return placeholder;
  }

  public abstract String resolve(@NotNull String storedKey, char full, int domain, int keyOffset);

  public abstract String getSymbol(char symbol, int index, int encoded);

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
