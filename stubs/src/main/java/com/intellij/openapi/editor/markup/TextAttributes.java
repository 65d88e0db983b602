package com.intellij.openapi.editor.markup;

import java.awt.Color;

/** Host stand-in: how highlighted text is drawn; the stand-in keeps the effect (underline, strike-out) and its colour. */
public class TextAttributes {
  private EffectType myEffectType;
  private Color myEffectColor;

  public EffectType getEffectType() {
    return myEffectType;
  }

  public void setEffectType(EffectType effectType) {
    myEffectType = effectType;
  }

  public Color getEffectColor() {
    return myEffectColor;
  }

  public void setEffectColor(Color effectColor) {
    myEffectColor = effectColor;
  }
}
