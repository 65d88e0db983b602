package com.intellij.ui;

import com.intellij.openapi.fileEditor.FileEditor;

import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Host stand-in: a banner above an editor with a text and action links. */
public class EditorNotificationPanel extends JPanel {
  public enum Status { Info, Success, Warning, Error, Promo }

  private final JLabel label = new JLabel();

  public EditorNotificationPanel() {
    super(new FlowLayout(FlowLayout.LEFT));
    add(label);
  }

  public EditorNotificationPanel(Status status) {
    this();
  }

  public EditorNotificationPanel(FileEditor fileEditor, Status status) {
    this();
  }

  public EditorNotificationPanel text(String text) {
    label.setText(text);
    return this;
  }

  public void setText(String text) {
    label.setText(text);
  }

  public String getText() {
    return label.getText();
  }

  public JButton createActionLabel(String text, Runnable action) {
    JButton link = new JButton(text);
    link.addActionListener(e -> action.run());
    add(link);
    return link;
  }
}
