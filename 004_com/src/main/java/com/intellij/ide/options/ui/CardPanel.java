package com.intellij.ide.options.ui;

import javax.swing.JPanel;

/** A card of the licence settings panel: a titled section with its content and buttons. */
final class CardPanel extends JPanel {
}
