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

  /** The options of a key whose value lists them as "[a|b*|c]", the selected one marked by '*'; empty for other keys. */
  public java.util.List<String> asOptions() {
    String v = Registry.lookup(key);
    if (value != null) v = value;
    if (v == null || !v.startsWith("[") || !v.endsWith("]")) return java.util.List.of();
    java.util.List<String> result = new java.util.ArrayList<>();
    for (String option : v.substring(1, v.length() - 1).split("\\|")) result.add(option.endsWith("*") ? option.substring(0, option.length() - 1) : option);
    return result;
  }

  /** The option marked selected, or null. */
  public String getSelectedOption() {
    String v = value != null ? value : Registry.lookup(key);
    if (v == null || !v.startsWith("[")) return null;
    for (String option : v.substring(1, v.length() - 1).split("\\|")) if (option.endsWith("*")) return option.substring(0, option.length() - 1);
    return null;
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
}
