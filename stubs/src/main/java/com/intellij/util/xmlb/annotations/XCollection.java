package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** Host stand-in: how a field is written to stored settings. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface XCollection {
  String value() default "";

  String elementName() default "";
  String valueAttributeName() default "";
  String propertyElementName() default "";
}
