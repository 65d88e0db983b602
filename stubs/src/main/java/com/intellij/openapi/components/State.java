package com.intellij.openapi.components;

import java.lang.annotation.*;

/** Host stand-in: names a persistent component's state and where it is stored. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface State {
  String name();

  Storage[] storages() default {};

  SettingsCategory category() default SettingsCategory.OTHER;
}
