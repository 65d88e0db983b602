package org.intellij.lang.annotations;

import java.lang.annotation.*;

/** Host stand-in: names the language of a string literal. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
public @interface Language {
  String value();
}
