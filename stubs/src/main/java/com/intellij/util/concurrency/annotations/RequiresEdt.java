package com.intellij.util.concurrency.annotations;

import java.lang.annotation.*;

/** Host stand-in: marks code meant for the event dispatch thread. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PARAMETER})
public @interface RequiresEdt {}
