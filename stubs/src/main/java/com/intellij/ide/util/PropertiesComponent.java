package com.intellij.ide.util;

import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: simple named values of the application or of a project, kept while the host runs. */
public class PropertiesComponent {
  private static final PropertiesComponent APPLICATION = new PropertiesComponent();
  private static final Map<Project, PropertiesComponent> PROJECTS = new ConcurrentHashMap<>();
  private final Map<String, String> values = new ConcurrentHashMap<>();

  public static PropertiesComponent getInstance() {
    return APPLICATION;
  }

  public static PropertiesComponent getInstance(Project project) {
    return PROJECTS.computeIfAbsent(project, p -> new PropertiesComponent());
  }

  public String getValue(String name) {
    return values.get(name);
  }

  public String getValue(String name, String defaultValue) {
    return values.getOrDefault(name, defaultValue);
  }

  public boolean getBoolean(String name) {
    return Boolean.parseBoolean(values.get(name));
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public int getInt(String name, int defaultValue) {
    try {
      return Integer.parseInt(values.get(name));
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
    values.put(name, String.valueOf(value));
  }

  public void setValue(String name, boolean value, boolean defaultValue) {
    if (value == defaultValue) values.remove(name);
    else values.put(name, String.valueOf(value));
  }

  public void setValue(String name, int value, int defaultValue) {
    if (value == defaultValue) values.remove(name);
    else values.put(name, String.valueOf(value));
  }

  public void unsetValue(String name) {
    values.remove(name);
  }

  public boolean isValueSet(String name) {
    return values.containsKey(name);
  }
}
