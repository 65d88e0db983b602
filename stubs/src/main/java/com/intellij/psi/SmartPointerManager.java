package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: makes smart pointers; the stand-in's pointer holds the element while it stays valid. */
public class SmartPointerManager {
  private static final SmartPointerManager INSTANCE = new SmartPointerManager();

  public static SmartPointerManager getInstance(Project project) {
    return INSTANCE;
  }

  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) {
    return INSTANCE.createSmartPsiElementPointer(element);
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) {
    return new SmartPsiElementPointer<>() {
      @Override
      public E getElement() {
        return element != null && element.isValid() ? element : null;
      }

      @Override
      public PsiFile getContainingFile() {
        return element == null ? null : element.getContainingFile();
      }

      @Override
      public Project getProject() {
        return element.getProject();
      }

      @Override
      public VirtualFile getVirtualFile() {
        PsiFile file = getContainingFile();
        return file == null ? null : file.getVirtualFile();
      }
    };
  }

  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element, PsiFile containingFile) {
    return createSmartPsiElementPointer(element);
  }
}
