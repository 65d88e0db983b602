package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** Host stand-in: how a property is written to XML. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Property {
  boolean surroundWithTag() default true;
}
