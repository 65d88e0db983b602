package com.intellij.openapi.components;

import java.lang.annotation.*;

/** Host stand-in: a storage file of a persistent component. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Storage {
  String value() default "";

  String file() default "";

  RoamingType roamingType() default RoamingType.DEFAULT;

  boolean deprecated() default false;

  boolean exportable() default false;
}
