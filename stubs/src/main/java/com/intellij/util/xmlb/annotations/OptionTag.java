package com.intellij.util.xmlb.annotations;

import com.intellij.util.xmlb.Converter;

import java.lang.annotation.*;

/** Host stand-in: a persisted option, optionally written through a converter. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface OptionTag {
  String value() default "";

  @SuppressWarnings("rawtypes")
  Class<? extends Converter> converter() default Converter.class;
}
