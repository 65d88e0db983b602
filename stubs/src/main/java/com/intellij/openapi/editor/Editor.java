package com.intellij.openapi.editor;

/** Host stand-in: a text editor. */
public interface Editor {
}
