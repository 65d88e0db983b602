package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Hidden member lookups: the tables behind these keys were not recovered, so they resolve nothing. */
public final class Reflect {
  private Reflect() {}

  public static Object[] args(Object... keys) {
    throw new IllegalStateException("hidden member");
  }

  public static Object[] arguments(long key) {
    throw new IllegalStateException("hidden member");
  }

  public static Object[] noArgs() {
    throw new IllegalStateException("hidden member");
  }

  public static Object[] emptyArgs() {
    throw new IllegalStateException("hidden member");
  }

  public static Object[] packElementArgs(Element element, long key) {
    throw new IllegalStateException("hidden member");
  }

  public static Object[] packEntriesArgs(NodeList nodes, char keyHigh, int keyMiddle, char keyLow) {
    throw new IllegalStateException("hidden member");
  }

  public static Field field(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }

  public static Method method(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }

  public static Field readField(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }

  public static Method readMethod(long key1, long key2) {
    throw new IllegalStateException("hidden member");
  }
}
