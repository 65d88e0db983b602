package com.intellij.openapi.command;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Host stand-in: a change made under the write lock as one (named) command. */
public final class WriteCommandAction {
  private WriteCommandAction() {}

  public static void runWriteCommandAction(Project project, Runnable runnable) {
    runWriteCommandAction(project, null, null, runnable);
  }

  public static void runWriteCommandAction(Project project, String commandName, String groupId, Runnable runnable, PsiFile... files) {
    CommandProcessor.getInstance().executeCommand(project, () -> ApplicationManager.getApplication().runWriteAction(runnable),
                                                  commandName, groupId);
  }

  public static Builder writeCommandAction(Project project) {
    return new Builder(project);
  }

  /** A write command to run: its project, name and undo settings (the stand-in keeps no undo history). */
  public static final class Builder {
    private final Project myProject;
    private String myName;

    private Builder(Project project) {
      myProject = project;
    }

    public Builder withName(String name) {
      myName = name;
      return this;
    }

    public Builder withGlobalUndo() {
      return this;
    }

    public Builder withUndoConfirmationPolicy(UndoConfirmationPolicy policy) {
      return this;
    }

    public <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E {
      Throwable[] failure = new Throwable[1];
      runWriteCommandAction(myProject, myName, null, () -> {
        try {
          action.run();
        }
        catch (Throwable e) {
          failure[0] = e;
        }
      });
      if (failure[0] != null) {
        @SuppressWarnings("unchecked") E e = (E)failure[0];
        throw e;
      }
    }
  }
}
