package com.intellij.ide.closing;

import javax.swing.JLabel;

public class HyperlinkLabel extends JLabel {

  /** The label's accessible part, which the link's accessible context builds on. */
  protected class AccessibleHyperlinkLabel extends AccessibleJLabel {
  }
}
