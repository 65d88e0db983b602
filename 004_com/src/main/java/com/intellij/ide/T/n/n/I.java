package com.intellij.ide.T.n.n;

import javax.swing.JPanel;

/** A section of the licence dialog's options page. */
class I extends JPanel {
}
