package com.selradex.playground.managers;

import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The state of a playground editor: the Go file it edits, the output of its last run and the last error, and whether
 * a request to the playground server is pending (one at a time: the actions are disabled meanwhile).
 */
public class GoPlaygroundEditorManager {
  private final Project myProject;
  private final VirtualFile myFile;
  private volatile boolean myWaitingForResponse;
  private volatile @NotNull String myRunResult = "";
  private volatile @Nullable String myErrorMessage;

  public GoPlaygroundEditorManager(@NotNull Project project, @NotNull VirtualFile file) {
    myProject = project;
    myFile = file;
  }

  public @NotNull Project getProject() {
    return myProject;
  }

  public @NotNull VirtualFile getFile() {
    return myFile;
  }

  private @NotNull Document getDocument() {
    Document document = ReadAction.compute(() -> FileDocumentManager.getInstance().getDocument(myFile));
    if (document == null) throw new IllegalStateException("no document for " + myFile.getPath());
    return document;
  }

  public @NotNull String getEditorText() {
    Document document = getDocument();
    return ReadAction.compute(() -> document.getText());
  }

  public boolean isWaitingForResponse() {
    return myWaitingForResponse;
  }

  /** A request is sent: the actions wait until its answer or error is received. */
  public void waitForResponse() {
    myWaitingForResponse = true;
  }

  /** The output the last run printed (cleared when the editor gets new content). */
  public @NotNull String getRunResult() {
    return myRunResult;
  }

  public void setRunResult(@NotNull String runResult) {
    myRunResult = runResult;
  }

  public void restoreRunResult(@Nullable String runResult) {
    myRunResult = runResult != null ? runResult : "";
  }

  public @Nullable String getErrorMessage() {
    return myErrorMessage;
  }

  /** Replaces the editor's text (as one undoable command); the run output and error go. */
  public void receiveNewEditorContent(@NotNull String text) {
    Document document = getDocument();
    WriteCommandAction.runWriteCommandAction(myProject, () -> document.setText(text));
    myRunResult = "";
    myErrorMessage = null;
    myWaitingForResponse = false;
  }

  /** Shows an error in place of the run output; the text stays. */
  public void receiveErrorMessage(@NotNull String error) {
    myErrorMessage = error;
    myWaitingForResponse = false;
  }
}
