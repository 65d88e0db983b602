package com.intellij.ide.dialogs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class R {

  private static final String a;

  static {
    // Decodes the encoded string constant in place.
    final char[] data = "".toCharArray();
    final int xorFirst = 64;
    int i = 0;
    do {
      final int mask;
      switch (i % 7) {
        case 0:
          mask = 35;
          break;
        case 1:
          mask = 112;
          break;
        case 2:
          mask = 104;
          break;
        case 3:
          mask = 50;
          break;
        case 4:
          mask = 28;
          break;
        case 5:
          mask = 38;
          break;
        default:
          mask = 5;
          break;
      }
      data[i] = (char) (data[i] ^ (xorFirst ^ mask));
      i++;
    } while (i < data.length);
    a = new String(data).intern();
  }

  public abstract String B(long key);

  public abstract String D(@NotNull long id, @NotNull String message);

  public abstract String n(char keyHigh, String label, int keyMid, char keyLow);

  public String s(final long key, final String s) {
    try {
      final long derived = key ^ 0x73300cba9614L;
      final Object[] args = com.jetbrains.codeWithMe.model.o.a((char) (int) (derived >>> 48), s, (int) (derived << 16 >>> 32),
          (char) (int) (derived << 48 >>> 48));
      final Method method = com.jetbrains.codeWithMe.model.o.d(-2479458740774822908L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String s(final long key) {
    return a;
  }

  public abstract String n(@Nullable String tooltip, @NotNull char keyHigh, @NotNull @Nullable String contextTooltip, int keyMid,
      char keyLow, @Nullable String contextSets);

  public abstract String B(@NotNull char keyHigh, int keyMid, @NotNull String hint, char keyLow);

  public abstract String n();

  public abstract String D();

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
