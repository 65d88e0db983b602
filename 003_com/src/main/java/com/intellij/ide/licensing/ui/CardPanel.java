package com.intellij.ide.licensing.ui;

import javax.swing.JPanel;

/** A card of a licence screen, created through hidden lookups. */
class CardPanel extends JPanel {
}
