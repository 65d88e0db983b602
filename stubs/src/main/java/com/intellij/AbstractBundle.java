package com.intellij;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.function.Supplier;

/** Host stand-in: messages of a properties bundle, formatted with their parameters. */
public class AbstractBundle {
  private final String pathToBundle;
  private final ClassLoader loader;
  private volatile ResourceBundle bundle;

  public AbstractBundle(String pathToBundle) {
    this(null, pathToBundle);
  }

  public AbstractBundle(Class<?> bundleClass, String pathToBundle) {
    this.pathToBundle = pathToBundle;
    this.loader = bundleClass != null ? bundleClass.getClassLoader() : getClass().getClassLoader();
  }

  public ResourceBundle getResourceBundle() {
    ResourceBundle result = bundle;
    if (result == null) bundle = result = ResourceBundle.getBundle(pathToBundle, Locale.ROOT, loader);
    return result;
  }

  public String getMessage(String key, Object... params) {
    return message(getResourceBundle(), key, params);
  }

  public Supplier<String> getLazyMessage(String key, Object... params) {
    return () -> getMessage(key, params);
  }

  public boolean containsKey(String key) {
    return getResourceBundle().containsKey(key);
  }

  public static String message(ResourceBundle bundle, String key, Object... params) {
    String value;
    try {
      value = bundle.getString(key);
    }
    catch (MissingResourceException e) {
      return "!" + key + "!";
    }
    return params.length == 0 && !value.contains("''") ? value : new MessageFormat(value, Locale.ROOT).format(params);
  }
}
