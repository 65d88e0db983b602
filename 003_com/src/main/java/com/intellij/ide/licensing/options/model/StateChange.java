package com.intellij.ide.licensing.options.model;

/** A change of the options model's state; the screens read it only through hidden lookups. */
public class StateChange {
}
