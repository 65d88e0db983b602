package com.intellij.codeInsight.template;

/** Host stand-in: the value a template expression gives. */
public interface Result {
}
