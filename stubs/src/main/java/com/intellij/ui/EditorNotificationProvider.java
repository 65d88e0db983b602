package com.intellij.ui;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import java.util.function.Function;

/** Host stand-in: gives the banner a file's editors show, or null for none (extension point com.intellij.editorNotificationProvider). */
public interface EditorNotificationProvider {
  com.intellij.openapi.extensions.ExtensionPointName<EditorNotificationProvider> EP_NAME =
    new com.intellij.openapi.extensions.ExtensionPointName<>("com.intellij.editorNotificationProvider");

  Function<? super FileEditor, ? extends JComponent> collectNotificationData(Project project, VirtualFile file);
}
