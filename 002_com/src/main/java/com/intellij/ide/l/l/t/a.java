package com.intellij.ide.l.l.t;

import javax.swing.JPanel;

public class a extends JPanel {
}
