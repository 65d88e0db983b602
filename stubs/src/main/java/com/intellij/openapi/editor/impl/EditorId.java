package com.intellij.openapi.editor.impl;

/** Host stand-in: the identity of an editor. */
public record EditorId(int id) {
}
