package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: one registry key; a value set at run time wins over the default until it is reset. */
public class RegistryValue {
  private final String key;
  private volatile String value;
  private final List<RegistryValueListener> listeners = new CopyOnWriteArrayList<>();

  RegistryValue(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public String asString() {
    String v = value;
    return v != null ? v : Registry.required(key);
  }

  public boolean asBoolean() {
    return Boolean.parseBoolean(asString().trim());
  }

  public int asInteger() {
    return Integer.parseInt(asString().trim());
  }

  public double asDouble() {
    return Double.parseDouble(asString().trim());
  }

  /** For a key with options ("a|b*|c", the starred one chosen), the chosen option; else null. */
  public String getSelectedOption() {
    String v = value != null ? value : Registry.lookup(key);
    if (v == null || !v.contains("|")) return null;
    for (String option : v.split("\\|")) if (option.endsWith("*")) return option.substring(0, option.length() - 1);
    return null;
  }

  public String[] asOptions() {
    String v = value != null ? value : Registry.lookup(key);
    return v == null || !v.contains("|") ? new String[0] : v.replace("*", "").split("\\|");
  }

  /** True when the value was set during this run; the stand-in keeps no values across runs. */
  public boolean isChangedSinceAppStart() {
    return value != null;
  }

  public boolean isChangedFromDefault() {
    return value != null;
  }

  public void setValue(String newValue) {
    for (RegistryValueListener listener : listeners) listener.beforeValueChanged(this);
    value = newValue;
    for (RegistryValueListener listener : listeners) listener.afterValueChanged(this);
  }

  public void setValue(boolean newValue) {
    setValue(Boolean.toString(newValue));
  }

  public void setValue(int newValue) {
    setValue(Integer.toString(newValue));
  }

  public void resetToDefault() {
    setValue((String)null);
  }

  public void addListener(RegistryValueListener listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  @Override
  public String toString() {
    return key + "=" + asString();
  }

  public boolean isOptionEnabled(String option) {
    return option.equals(getSelectedOption());
  }

  public void setSelectedOption(String option) {
    String v = asString().trim();
    if (!v.startsWith("[") || !v.endsWith("]")) return;
    StringBuilder result = new StringBuilder("[");
    for (String o : v.substring(1, v.length() - 1).split("\\|")) {
      String name = o.endsWith("*") ? o.substring(0, o.length() - 1) : o;
      if (result.length() > 1) result.append('|');
      result.append(name).append(name.equals(option) ? "*" : "");
    }
    setValue(result.append(']').toString());
  }

  /** The value as a colour, written as "r,g,b" or as a hex number; [defaultValue] when it is neither. */
  public java.awt.Color asColor(java.awt.Color defaultValue) {
    String value = asString();
    try {
      String[] parts = value.split(",");
      if (parts.length == 3) {
        return new java.awt.Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
      }
      return new java.awt.Color(Integer.parseInt(value.startsWith("#") ? value.substring(1) : value, 16));
    }
    catch (RuntimeException e) {
      return defaultValue;
    }
  }
}
