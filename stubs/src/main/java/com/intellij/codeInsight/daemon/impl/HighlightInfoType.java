package com.intellij.codeInsight.daemon.impl;

import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.editor.colors.TextAttributesKey;

import javax.swing.Icon;

/** Host stand-in: a kind of highlighting: its severity and the colour-scheme entry it is drawn with. */
public interface HighlightInfoType {
  HighlightSeverity getSeverity();

  TextAttributesKey getAttributesKey();

  /** A kind of highlighting with its own gutter and problem icon. */
  interface Iconable {
    Icon getIcon();
  }

  class HighlightInfoTypeImpl implements HighlightInfoType {
    private final HighlightSeverity mySeverity;
    private final TextAttributesKey myAttributesKey;

    public HighlightInfoTypeImpl(HighlightSeverity severity, TextAttributesKey attributesKey) {
      mySeverity = severity;
      myAttributesKey = attributesKey;
    }

    @Override
    public HighlightSeverity getSeverity() {
      return mySeverity;
    }

    @Override
    public TextAttributesKey getAttributesKey() {
      return myAttributesKey;
    }
  }
}
