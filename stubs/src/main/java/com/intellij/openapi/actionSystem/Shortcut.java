package com.intellij.openapi.actionSystem;

/** Host stand-in: a shortcut of an action. */
public abstract class Shortcut {
}
