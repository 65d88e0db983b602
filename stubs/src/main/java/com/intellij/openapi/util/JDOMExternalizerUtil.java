package com.intellij.openapi.util;

import org.jdom.Element;

/** Host stand-in: reads and writes named option values of a settings element. */
public final class JDOMExternalizerUtil {
  private JDOMExternalizerUtil() {}

  public static String readField(Element parent, String fieldName) {
    return readField(parent, fieldName, null);
  }

  public static String readField(Element parent, String fieldName, String defaultValue) {
    for (Element option : parent.getChildren("option")) {
      if (fieldName.equals(option.getAttributeValue("name"))) {
        String value = option.getAttributeValue("value");
        return value == null ? defaultValue : value;
      }
    }
    return defaultValue;
  }

  public static void writeField(Element parent, String fieldName, String value) {
    parent.addContent(new Element("option").setAttribute("name", fieldName).setAttribute("value", value == null ? "" : value));
  }

  public static void writeField(Element parent, String fieldName, String value, String defaultValue) {
    if (value != null && !value.equals(defaultValue)) writeField(parent, fieldName, value);
  }

  public static String readCustomField(Element parent, String fieldName) {
    Element child = parent.getChild(fieldName);
    return child == null ? null : child.getAttributeValue("value");
  }

  public static void writeCustomField(Element parent, String fieldName, String value) {
    if (value != null) parent.addContent(new Element(fieldName).setAttribute("value", value));
  }
}
