package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;

import javax.swing.*;
import java.awt.event.ActionListener;

/** Host stand-in: a text field for a path with a browse button. */
public class TextFieldWithBrowseButton extends ComponentWithBrowseButton<JTextField> {
  public TextFieldWithBrowseButton() {
    this(new JTextField(), null);
  }

  public TextFieldWithBrowseButton(JTextField field, ActionListener browseActionListener) {
    super(field, browseActionListener);
  }

  public TextFieldWithBrowseButton(ActionListener browseActionListener, Disposable parent) {
    this(new JTextField(), browseActionListener);
  }

  public JTextField getTextField() {
    return getChildComponent();
  }

  public String getText() {
    return getTextField().getText();
  }

  public void setText(String text) {
    getTextField().setText(text);
  }

  public boolean isEditable() {
    return getTextField().isEditable();
  }

  public void setEditable(boolean editable) {
    getTextField().setEditable(editable);
  }

  public void addBrowseFolderListener(Project project, FileChooserDescriptor descriptor) {
    installPathChooser(project, descriptor, this::getText, this::setText);
  }
}
