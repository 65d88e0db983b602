package com.intellij.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Insets;

/** Host stand-in: the header of a group in a list: a caption over a line. */
public class GroupHeaderSeparator extends JPanel {
  private final JLabel caption = new JLabel();
  private final JSeparator line = new JSeparator();

  public GroupHeaderSeparator(Insets labelInsets) {
    super(new BorderLayout());
    caption.setBorder(BorderFactory.createEmptyBorder(labelInsets.top, labelInsets.left, labelInsets.bottom, labelInsets.right));
    add(line, BorderLayout.NORTH);
    add(caption, BorderLayout.CENTER);
  }

  public void setCaption(String text) {
    caption.setText(text);
    caption.setVisible(text != null);
  }

  public void setHideLine(boolean hide) {
    line.setVisible(!hide);
  }

  public void setCaptionCentered(boolean centered) {
    caption.setHorizontalAlignment(centered ? JLabel.CENTER : JLabel.LEADING);
  }
}
