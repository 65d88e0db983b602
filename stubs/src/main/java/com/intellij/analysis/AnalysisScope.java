package com.intellij.analysis;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: the set of files an analysis runs over: the whole project, a directory or a file. */
public class AnalysisScope {
  public static final int PROJECT = 1;
  public static final int DIRECTORY = 2;
  public static final int FILE = 3;

  private final Project myProject;
  private final PsiElement myElement;
  private final int myType;

  public AnalysisScope(Project project) {
    myProject = project;
    myElement = null;
    myType = PROJECT;
  }

  public AnalysisScope(PsiDirectory directory) {
    myProject = directory.getProject();
    myElement = directory;
    myType = DIRECTORY;
  }

  public AnalysisScope(PsiFile file) {
    myProject = file.getProject();
    myElement = file;
    myType = FILE;
  }

  public Project getProject() {
    return myProject;
  }

  public int getScopeType() {
    return myType;
  }

  /** Whether the file lies in this scope. */
  public boolean contains(com.intellij.openapi.vfs.VirtualFile file) {
    if (myType == PROJECT) return true;
    if (myElement instanceof PsiFile psiFile) return file.equals(psiFile.getVirtualFile());
    var dir = ((PsiDirectory)myElement).getVirtualFile();
    return file.getPath().startsWith(dir.getPath() + "/");
  }
}
