package com.intellij.ide.activity;

/** The component that owns a licence model's handler. */
public class ComponentEntry {
}
