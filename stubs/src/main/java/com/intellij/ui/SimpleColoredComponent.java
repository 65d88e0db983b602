package com.intellij.ui;

import javax.swing.JLabel;
import javax.swing.border.Border;
import java.awt.Insets;

/** Host stand-in: a label made of styled fragments; the fragments are joined into the label's text. */
public class SimpleColoredComponent extends JLabel implements ColoredTextContainer {
  private final StringBuilder fragments = new StringBuilder();
  protected Border myBorder;
  protected Insets ipad = new Insets(1, 2, 1, 2);
  private int textAlign = LEFT;

  public void append(String fragment) {
    append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES);
  }

  public void append(String fragment, SimpleTextAttributes attributes) {
    fragments.append(fragment);
    setText(fragments.toString());
  }

  public void clear() {
    fragments.setLength(0);
    setText("");
  }

  public String getCharSequence(boolean mainOnly) {
    return fragments.toString();
  }

  public void setTextAlign(int align) {
    textAlign = align;
    setHorizontalAlignment(align);
  }

  public int getTextAlign() {
    return textAlign;
  }

  public Insets getIpad() { return ipad; }

  public void setIpad(Insets ipad) { this.ipad = ipad; }

  public Border getMyBorder() { return myBorder; }

  public void setMyBorder(Border border) { this.myBorder = border; }
}
