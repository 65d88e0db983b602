package com.intellij.openapi.wm.impl.content;

import javax.swing.JLabel;

/** Host stand-in: a label of a tool window's content tab. */
public class BaseLabel extends JLabel {
}
