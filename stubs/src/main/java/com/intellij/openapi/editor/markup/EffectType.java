package com.intellij.openapi.editor.markup;

/** Host stand-in: how an effect marks text. */
public enum EffectType {
  LINE_UNDERSCORE, WAVE_UNDERSCORE, STRIKEOUT, BOXED
}
