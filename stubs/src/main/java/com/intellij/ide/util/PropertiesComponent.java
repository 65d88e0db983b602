package com.intellij.ide.util;

import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: named values kept by the application (and by each project) for the session. */
public class PropertiesComponent {
  private static final PropertiesComponent APP = new PropertiesComponent();
  private static final Map<Project, PropertiesComponent> PROJECTS = new ConcurrentHashMap<>();
  private final Map<String, String> values = new ConcurrentHashMap<>();

  public static PropertiesComponent getInstance() {
    return APP;
  }

  public static PropertiesComponent getInstance(Project project) {
    return PROJECTS.computeIfAbsent(project, p -> new PropertiesComponent());
  }

  public String getValue(String name) {
    return values.get(name);
  }

  public String getValue(String name, String defaultValue) {
    String value = values.get(name);
    return value != null ? value : defaultValue;
  }

  public boolean isValueSet(String name) {
    return values.containsKey(name);
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = values.get(name);
    return value != null ? Boolean.parseBoolean(value) : defaultValue;
  }

  public boolean getBoolean(String name) {
    return getBoolean(name, false);
  }

  public long getLong(String name, long defaultValue) {
    String value = values.get(name);
    if (value == null) return defaultValue;
    try {
      return Long.parseLong(value);
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public void setValue(String name, String value) {
    if (value == null) values.remove(name);
    else values.put(name, value);
  }

  public void setValue(String name, boolean value) {
    setValue(name, String.valueOf(value));
  }

  public void unsetValue(String name) {
    values.remove(name);
  }

  public int getInt(String name, int defaultValue) {
    try {
      return Integer.parseInt(values.get(name));
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public void setValue(String name, boolean value, boolean defaultValue) {
    if (value == defaultValue) values.remove(name);
    else values.put(name, String.valueOf(value));
  }

  public void setValue(String name, int value, int defaultValue) {
    if (value == defaultValue) values.remove(name);
    else values.put(name, String.valueOf(value));
  }
}
