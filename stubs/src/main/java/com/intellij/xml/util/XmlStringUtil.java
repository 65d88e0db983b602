package com.intellij.xml.util;

/** Host stand-in: XML text helpers. */
public final class XmlStringUtil {
  private XmlStringUtil() {
  }

  public static String escapeString(String s) {
    return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  public static String wrapInHtml(String s) {
    return "<html>" + s + "</html>";
  }
}
