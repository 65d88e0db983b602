package com.intellij.psi;

import com.intellij.openapi.project.Project;

/** Host stand-in: makes references to syntax tree elements; a reference finds nothing once its element is invalid. */
public final class SmartPointerManager {
  private final Project project;

  private SmartPointerManager(Project project) {
    this.project = project;
  }

  public static SmartPointerManager getInstance(Project project) {
    return new SmartPointerManager(project);
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return new SmartPsiElementPointer<>() {
      @Override
      public E getElement() {
        return element.isValid() ? element : null;
      }

      @Override
      public Project getProject() {
        return project;
      }
    };
  }
}
