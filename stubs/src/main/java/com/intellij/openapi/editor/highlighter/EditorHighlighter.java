package com.intellij.openapi.editor.highlighter;

/** Host stand-in: colours an editor's text; the stand-in colours nothing. */
public interface EditorHighlighter {
}
