package com.intellij.util.xmlb;

import com.intellij.util.xmlb.annotations.Transient;
import org.jdom.Element;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Host stand-in: writes a bean's plain fields (strings, numbers, booleans, enums) as {@code <option name= value=>}
 * children and reads them back; static, final and transient fields and those whose getter is {@link Transient} are
 * left out.
 */
public final class XmlSerializer {
  private XmlSerializer() {}

  public static Element serialize(Object bean) {
    Element element = new Element(bean.getClass().getSimpleName());
    for (Field field : fields(bean.getClass())) {
      try {
        Object value = field.get(bean);
        if (value != null) element.addContent(new Element("option").setAttribute("name", field.getName()).setAttribute("value", value.toString()));
      }
      catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    return element;
  }

  public static <T> T deserialize(Element element, Class<T> type) {
    try {
      java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      T bean = constructor.newInstance();
      for (Field field : fields(type)) {
        for (Element option : element.getChildren("option")) {
          if (field.getName().equals(option.getAttributeValue("name"))) field.set(bean, parse(field.getType(), option.getAttributeValue("value")));
        }
      }
      return bean;
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot read " + type.getName(), e);
    }
  }

  private static java.util.List<Field> fields(Class<?> type) {
    java.util.List<Field> result = new java.util.ArrayList<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || Modifier.isTransient(modifiers)) continue;
        if (field.isAnnotationPresent(Transient.class) || transientGetter(c, field.getName())) continue;
        if (!isPlain(field.getType())) continue;
        field.setAccessible(true);
        result.add(field);
      }
    }
    return result;
  }

  private static boolean transientGetter(Class<?> type, String name) {
    String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method method : type.getDeclaredMethods()) {
      if ((method.getName().equals("get" + suffix) || method.getName().equals("is" + suffix)) && method.isAnnotationPresent(Transient.class)) return true;
    }
    return false;
  }

  private static boolean isPlain(Class<?> type) {
    return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class || type.isEnum();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object parse(Class<?> type, String value) {
    if (type == String.class) return value;
    if (type == int.class || type == Integer.class) return Integer.parseInt(value);
    if (type == long.class || type == Long.class) return Long.parseLong(value);
    if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
    if (type == double.class || type == Double.class) return Double.parseDouble(value);
    if (type == float.class || type == Float.class) return Float.parseFloat(value);
    if (type.isEnum()) return Enum.valueOf((Class<Enum>)type, value);
    throw new IllegalArgumentException("Cannot read a " + type.getName());
  }
}
