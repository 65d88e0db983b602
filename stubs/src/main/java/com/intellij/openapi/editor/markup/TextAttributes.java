package com.intellij.openapi.editor.markup;

import java.awt.Color;

/** Host stand-in: how highlighted text is drawn: its colours, font style and effect (underline, strike-out). */
public class TextAttributes implements Cloneable {
  private EffectType myEffectType;
  private Color myEffectColor;
  private Color myForegroundColor;
  private Color myBackgroundColor;
  private int myFontType = java.awt.Font.PLAIN;

  public Color getForegroundColor() {
    return myForegroundColor;
  }

  public void setForegroundColor(Color color) {
    myForegroundColor = color;
  }

  public Color getBackgroundColor() {
    return myBackgroundColor;
  }

  public void setBackgroundColor(Color color) {
    myBackgroundColor = color;
  }

  /** {@link java.awt.Font#PLAIN}, {@code BOLD}, {@code ITALIC} or both. */
  public int getFontType() {
    return myFontType;
  }

  public void setFontType(int fontType) {
    myFontType = fontType;
  }

  @Override
  public TextAttributes clone() {
    try {
      return (TextAttributes)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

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
