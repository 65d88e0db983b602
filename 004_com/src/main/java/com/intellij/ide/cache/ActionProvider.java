package com.intellij.ide.cache;

/** An option of a licence notification that becomes one of its actions. */
public interface ActionProvider {
}
