package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

/** Host stand-in: a property that is not stored. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface Transient {}
