package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import host.Host;

/** Host stand-in: a place in a file to go to; going there is shown as "navigate: path:line". */
public class OpenFileDescriptor implements Navigatable {
  private final Project project;
  private final VirtualFile file;
  private final int line;
  private final int column;

  public OpenFileDescriptor(Project project, VirtualFile file, int line, int column) {
    this.project = project;
    this.file = file;
    this.line = line;
    this.column = column;
  }

  public OpenFileDescriptor(Project project, VirtualFile file) {
    this(project, file, -1, -1);
  }

  public VirtualFile getFile() { return file; }

  public int getLine() { return line; }

  public int getColumn() { return column; }

  @Override
  public void navigate(boolean requestFocus) {
    Host.show("navigate: " + file.getPath() + (line >= 0 ? ":" + (line + 1) : ""));
  }

  @Override
  public boolean canNavigate() {
    return file.isValid();
  }

  @Override
  public boolean canNavigateToSource() {
    return canNavigate();
  }
}
