package com.intellij.openapi.util;

import com.intellij.ui.IconManager;

import javax.swing.Icon;
import java.lang.reflect.Field;

/** Host stand-in: finds icons by resource path, or by the name of the icon's constant (class name, then field). */
public final class IconLoader {
  private IconLoader() {
  }

  /**
   * The icon of a constant such as {@code pkg.Icons.Nested.Name} (a missing field throws
   * {@link NoSuchFieldException}), else of a resource path beside the class; null when there is no such resource.
   */
  public static Icon findIcon(String path, Class<?> aClass) throws NoSuchFieldException, IllegalAccessException {
    if (!path.contains("/") && path.contains(".") && !path.endsWith(".svg") && !path.endsWith(".png")) {
      int dot = path.lastIndexOf('.');
      Class<?> holder = findClass(path.substring(0, dot), aClass.getClassLoader());
      if (holder != null) {
        Field field = holder.getField(path.substring(dot + 1));
        return (Icon)field.get(null);
      }
    }
    String resource = path.startsWith("/") ? path.substring(1) : path;
    if (aClass.getClassLoader().getResource(resource) == null) return null;
    return IconManager.getInstance().loadRasterizedIcon(resource, aClass.getClassLoader(), 0, 0);
  }

  /** The class of a dotted name whose last parts may name nested classes. */
  private static Class<?> findClass(String name, ClassLoader loader) {
    String candidate = name;
    while (true) {
      try {
        return Class.forName(candidate, true, loader);
      }
      catch (ClassNotFoundException e) {
        int dot = candidate.lastIndexOf('.');
        if (dot < 0) return null;
        candidate = candidate.substring(0, dot) + "$" + candidate.substring(dot + 1);
      }
    }
  }
}
