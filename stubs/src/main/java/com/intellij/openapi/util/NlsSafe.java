package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Host stand-in: marks a text that needs no translation. */
@Retention(RetentionPolicy.CLASS)
public @interface NlsSafe {
}
