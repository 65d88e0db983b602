package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** Host stand-in: how a map property is written to XML. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface XMap {
  String propertyElementName() default "";

  String entryTagName() default "entry";

  String keyAttributeName() default "key";

  String valueAttributeName() default "value";
}
