package com.intellij.ide.product;

/** A licensed product or plug-in that the licence list shows in a row. */
public interface ActionEventSource {
}
