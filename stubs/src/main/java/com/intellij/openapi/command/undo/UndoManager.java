package com.intellij.openapi.command.undo;

import com.intellij.openapi.project.Project;

import java.util.ArrayDeque;
import java.util.Deque;

/** Host stand-in: the project's undo stack of actions that parts register. */
public class UndoManager {
  private final Deque<UndoableAction> myUndo = new ArrayDeque<>();
  private final Deque<UndoableAction> myRedo = new ArrayDeque<>();

  public static UndoManager getInstance(Project project) {
    return project.getService(UndoManager.class);
  }

  public void undoableActionPerformed(UndoableAction action) {
    myUndo.push(action);
    myRedo.clear();
  }

  public boolean isUndoAvailable() {
    return !myUndo.isEmpty();
  }

  public void undo() {
    UndoableAction action = myUndo.poll();
    if (action == null) return;
    action.undo();
    myRedo.push(action);
  }

  public void redo() {
    UndoableAction action = myRedo.poll();
    if (action == null) return;
    action.redo();
    myUndo.push(action);
  }
}
