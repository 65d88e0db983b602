package com.intellij.util.concurrency.annotations;

import java.lang.annotation.*;

/** Host stand-in: a threading contract marker. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PARAMETER})
public @interface RequiresReadLock {
  boolean generateAssertion() default true;
}
