package com.intellij.dataspell.ide.impl;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

/** Stand-in of the data-science IDE's icons (not here), drawn as plain named placeholders. */
public final class DataspellIdeImplIcons {
  public static final Icon Send = IconManager.getInstance().getPlaceholder("dataspell/send");
}
