package com.intellij.refactoring.ui;

import javax.swing.JPanel;

/** Host stand-in: the panel that chooses a member's visibility in a refactoring dialog. */
public abstract class VisibilityPanelBase<V> extends JPanel {
}
