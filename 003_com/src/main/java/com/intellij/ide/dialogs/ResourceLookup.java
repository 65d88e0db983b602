package com.intellij.ide.dialogs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.Reflect;

import org.jetbrains.annotations.Nullable;

public interface ResourceLookup {

  ResourceLookup NULL = new NullResourceLookup();

  @Nullable
  String getLabel();

  @Nullable
  String getDescription(long id);

  @Nullable
  String getTooltip(long id);

  @Nullable
  default String resolve(long id) {
    try {
      // Both the arguments and the target method are derived from id, so the same id always
      // invokes the same method with the same arguments.
      Object[] d = Reflect.arguments(id ^ 0x1889c6164F35L);
      Method m = Reflect.method(-819962355385154727L, id);
      try {
        return (String)m.invoke(this, d);
      }
      catch (InvocationTargetException x) {
        // Unwraps the reflective wrapper so callers see the exception the target method threw.
        throw x.getTargetException();
      }
    }
    catch (Throwable t) {
      // Rethrows checked exceptions unchanged, without declaring them.
      throw sneakyThrow(t);
    }
  }

  @Nullable
  String getShortcut(long id);

  @Nullable
  default String getFallback(long id) {
    return null;
  }

  /**
   * Packs high into bits 48-63, all 32 bits of middle into bits 16-47 and low into bits 0-15. For
   * example, high 1, middle 2 and low 3 give 0x0001000000020003. A non-null resource or fallback
   * always wins over the field lookup.
   */
  static ResourceLookup create(char high, String resource, int middle, char low, String fallback) {
    // the three key parts are packed into one long
    long id = ((long)high << 48) | (long)middle << 32 >>> 16 | ((long)low << 48) >>> 48;
    try {
      return resource != null || fallback != null ? new StringResourceLookup(fallback, resource) :
             (ResourceLookup)Reflect.field(1316867309906696862L, id).get(null);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rethrows the given throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
