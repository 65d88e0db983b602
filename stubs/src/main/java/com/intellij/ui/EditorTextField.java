package com.intellij.ui;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.editor.impl.DocumentImpl;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Host stand-in: a one-line editor of a document (of code in the file type's language). The stand-in shows the
 * document's text in a text field that follows the document; the text changes through the document or setText.
 */
public class EditorTextField extends JPanel {
  private final Document myDocument;
  private final Project myProject;
  private final FileType myFileType;
  private final JTextField myField = new JTextField();

  public EditorTextField(String text, Project project, FileType fileType) {
    this(new DocumentImpl(text), project, fileType);
  }

  public EditorTextField(Document document, Project project, FileType fileType) {
    super(new BorderLayout());
    myDocument = document != null ? document : new DocumentImpl("");
    myProject = project;
    myFileType = fileType;
    myField.setEditable(false);
    myField.setText(myDocument.getText());
    add(myField, BorderLayout.CENTER);
    myDocument.addDocumentListener(new DocumentListener() {
      @Override
      public void documentChanged(com.intellij.openapi.editor.event.DocumentEvent event) {
        myField.setText(myDocument.getText());
      }
    });
  }

  public Document getDocument() {
    return myDocument;
  }

  public Project getProject() {
    return myProject;
  }

  public FileType getFileType() {
    return myFileType;
  }

  public String getText() {
    return myDocument.getText();
  }

  public void setText(String text) {
    myDocument.setText(text == null ? "" : text);
  }

  public void addDocumentListener(DocumentListener listener) {
    myDocument.addDocumentListener(listener);
  }

  public void setPreferredWidth(int width) {
    setPreferredSize(new Dimension(width, getPreferredSize().height));
  }

  /** The component that takes the focus. */
  public JComponent getFocusTarget() {
    return myField;
  }
}
