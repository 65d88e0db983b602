package com.intellij.ui.components.fields;

import javax.swing.Icon;

/** Host stand-in: a text field with icons in it (before or after the text) that may act on a click. */
public interface ExtendableTextComponent {
  interface Extension {
    Icon getIcon(boolean hovered);

    default boolean isIconBeforeText() {
      return false;
    }

    default Runnable getActionOnClick() {
      return null;
    }
  }

  void addExtension(Extension extension);
}
