package com.intellij.ui;

import com.intellij.openapi.fileEditor.FileEditor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Host stand-in: a banner over an editor: a text and a close button. */
public class EditorNotificationPanel extends JPanel {
  public enum Status { Info, Success, Warning, Error, Promo }

  private final FileEditor fileEditor;
  private final Status status;
  private final JLabel label = new JLabel();
  private final JPanel links = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
  private Runnable closeAction;

  public EditorNotificationPanel(FileEditor fileEditor, Status status) {
    super(new BorderLayout());
    this.fileEditor = fileEditor;
    this.status = status;
    add(label, BorderLayout.WEST);
    add(links, BorderLayout.CENTER);
    JButton close = new JButton("×");
    close.addActionListener(e -> {
      if (closeAction != null) closeAction.run();
    });
    add(close, BorderLayout.EAST);
  }

  public EditorNotificationPanel(Status status) {
    this(null, status);
  }

  public EditorNotificationPanel() {
    this(null, Status.Info);
  }

  public EditorNotificationPanel text(String text) {
    setText(text);
    return this;
  }

  /** Adds a link that runs the action. */
  public JButton createActionLabel(String text, Runnable action) {
    JButton link = new JButton(text);
    link.addActionListener(e -> action.run());
    links.add(link);
    return link;
  }

  public FileEditor getFileEditor() {
    return fileEditor;
  }

  public Status getStatus() {
    return status;
  }

  public String getText() {
    return label.getText();
  }

  public void setText(String text) {
    label.setText(text);
  }

  public void setCloseAction(Runnable action) {
    closeAction = action;
  }

  /** Runs what the close button runs. */
  public void close() {
    if (closeAction != null) closeAction.run();
  }
}
