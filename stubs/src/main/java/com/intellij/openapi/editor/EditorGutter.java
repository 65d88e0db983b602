package com.intellij.openapi.editor;

/** Host stand-in: the gutter at the left of an editor. */
public interface EditorGutter {
}
