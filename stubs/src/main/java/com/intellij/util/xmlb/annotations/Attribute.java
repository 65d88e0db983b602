package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** Host stand-in: a bean field read from an XML attribute of this name. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Attribute {
  String value() default "";
}
