package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** Host stand-in: marks a property that persistent state serializes. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface Property {
  boolean surroundWithTag() default true;
}
