package com.intellij.ide.reporting.D.s;

import javax.swing.JPanel;

/** A component of the licence dialog wrapped for its layout; its members are reached only through hidden lookups. */
public class u extends JPanel {
}
