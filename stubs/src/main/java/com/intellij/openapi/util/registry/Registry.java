package com.intellij.openapi.util.registry;

import host.Host;

import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: registry keys; a key's value is a system property of its name, else the default the descriptors register. */
public final class Registry {
  private static final Registry INSTANCE = new Registry();
  private final ConcurrentHashMap<String, RegistryValue> values = new ConcurrentHashMap<>();

  public static RegistryValue get(String key) {
    return INSTANCE.values.computeIfAbsent(key, RegistryValue::new);
  }

  public static boolean is(String key) {
    return get(key).asBoolean();
  }

  public static boolean is(String key, boolean defaultValue) {
    return lookup(key) == null ? defaultValue : is(key);
  }

  public static String stringValue(String key) {
    return get(key).asString();
  }

  public static int intValue(String key) {
    return get(key).asInteger();
  }

  static String lookup(String key) {
    String value = System.getProperty(key);
    return value != null ? value : Host.registryDefault(key);
  }

  static String required(String key) {
    String value = lookup(key);
    if (value == null) throw new MissingResourceException("Registry key " + key + " is not defined", Registry.class.getName(), key);
    return value;
  }
}
