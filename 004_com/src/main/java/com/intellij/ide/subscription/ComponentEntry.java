package com.intellij.ide.subscription;

/** The component that owns the subscription notice. */
public class ComponentEntry extends com.intellij.ide.activity.ComponentEntry {
}
