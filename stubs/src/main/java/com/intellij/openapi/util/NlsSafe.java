package com.intellij.openapi.util;

import java.lang.annotation.*;

/** Host stand-in: marks text that needs no translation. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE, ElementType.TYPE})
public @interface NlsSafe {
}
