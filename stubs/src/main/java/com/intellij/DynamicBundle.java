package com.intellij;

/** Host stand-in: a bundle of the running language; the stand-in has only the default one. */
public class DynamicBundle extends AbstractBundle {
  public DynamicBundle(String pathToBundle) {
    super(pathToBundle);
  }

  public DynamicBundle(Class<?> bundleClass, String pathToBundle) {
    super(bundleClass, pathToBundle);
  }
}
