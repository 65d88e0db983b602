package com.intellij.ide.terms;

/** The component that owns the AI terms notice. */
public class ComponentEntry extends com.intellij.ide.activity.ComponentEntry {
}
