package com.intellij.ide.reporting.D.s;

import javax.swing.JPanel;

/** A row of a licence dialog's screen, created through hidden lookups. */
class Z extends JPanel {
}
