package com.intellij.codeInsight.template;

/** Host stand-in: a live template. */
public abstract class Template {
}
