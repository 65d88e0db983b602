package com.intellij.openapi.components;

import java.lang.annotation.*;

/** Host stand-in: marks a light service, which the host creates on first request without a descriptor entry. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {
  Level[] value() default {};

  enum Level { APP, PROJECT }
}
