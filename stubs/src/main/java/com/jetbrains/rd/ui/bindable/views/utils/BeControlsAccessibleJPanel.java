package com.jetbrains.rd.ui.bindable.views.utils;

import javax.swing.JPanel;

/** Host stand-in: the panel that shows backend-defined controls. */
public class BeControlsAccessibleJPanel extends JPanel {
}
