package com.intellij.lang;

import com.intellij.openapi.extensions.PluginDescriptor;
import com.intellij.util.KeyedLazyInstance;
import host.Host;

/** Host stand-in: a bean extension registered for a language (its id) with an implementation class, created once. */
public class LanguageExtensionPoint<T> implements KeyedLazyInstance<T> {
  public String language;
  public String implementationClass;
  private volatile T instance;

  @Override
  public String getKey() {
    return language;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T getInstance() {
    T result = instance;
    if (result == null) {
      synchronized (this) {
        result = instance;
        if (result == null) instance = result = (T)Host.instantiate(implementationClass, null);
      }
    }
    return result;
  }

  public void setPluginDescriptor(PluginDescriptor descriptor) {}
}
