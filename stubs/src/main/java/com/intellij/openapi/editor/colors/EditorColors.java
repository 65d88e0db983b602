package com.intellij.openapi.editor.colors;

/** Host stand-in: the keys of the editor's own colours. */
public interface EditorColors {
  TextAttributesKey TEXT_SEARCH_RESULT_ATTRIBUTES = TextAttributesKey.createTextAttributesKey("TEXT_SEARCH_RESULT_ATTRIBUTES");
}
