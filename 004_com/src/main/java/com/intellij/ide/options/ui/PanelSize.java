package com.intellij.ide.options.ui;

/** How much room a licence settings panel has: its text and banners are sized by it. */
enum PanelSize {
  LARGE, SMALL
}
