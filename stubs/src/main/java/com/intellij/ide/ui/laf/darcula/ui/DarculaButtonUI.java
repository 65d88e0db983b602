package com.intellij.ide.ui.laf.darcula.ui;

/** Host stand-in: keys of the host's button look. */
public final class DarculaButtonUI {
  public static final String DEFAULT_STYLE_KEY = "JButton.buttonType.default";
}
