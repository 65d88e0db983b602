package com.intellij.openapi.editor.markup;

/** Host stand-in: how highlighted text is drawn; the stand-in's editors draw no text, so it holds nothing. */
public class TextAttributes {
}
