package com.jetbrains.proxy;

import java.lang.reflect.Method;

public class PropertyInfo {
  private final String name;
  private final Class<?> value2;
  private final Method value3;
  private final Method value4;

  public PropertyInfo(String name, long propertyKey, Class<?> value2, Method value3, Method value4) {
    this.name = name;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
  }
}
