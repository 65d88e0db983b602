package com.intellij.modcommand;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;

/**
 * Host stand-in: an action that edits the tree of its element's file. The stand-in has no copies of trees: it
 * edits the element's own file and reports the text before and after.
 */
public abstract class PsiUpdateModCommandAction<E extends PsiElement> implements ModCommandAction {
  private final SmartPsiElementPointer<E> myPointer;
  private final Class<E> myClass;

  @SuppressWarnings("unchecked")
  protected PsiUpdateModCommandAction(E element) {
    myPointer = SmartPointerManager.createPointer(element);
    myClass = (Class<E>)element.getClass();
  }

  protected PsiUpdateModCommandAction(Class<E> elementClass) {
    myPointer = null;
    myClass = elementClass;
  }

  protected abstract void invoke(ActionContext context, E element, ModPsiUpdater updater);

  protected Presentation getPresentation(ActionContext context, E element) {
    return Presentation.of(getFamilyName());
  }

  @Override
  public Presentation getPresentation(ActionContext context) {
    E element = getElement(context);
    return element == null ? null : getPresentation(context, element);
  }

  private E getElement(ActionContext context) {
    if (myPointer != null) return myPointer.getElement();
    PsiElement leaf = context.findLeaf();
    for (PsiElement e = leaf; e != null && !(e instanceof PsiFile && !myClass.isInstance(e)); e = e.getParent()) {
      if (myClass.isInstance(e)) return myClass.cast(e);
    }
    return null;
  }

  @Override
  public ModCommand perform(ActionContext context) {
    E element = getElement(context);
    if (element == null) return ModCommand.nop();
    PsiFile file = element.getContainingFile();
    String before = file.getText();
    invoke(context, element, new ModPsiUpdater() {
      @Override
      public <T extends PsiElement> T getWritable(T e) {
        return e;
      }

      @Override
      public void moveCaretTo(int offset) {
      }

      @Override
      public void moveCaretTo(PsiElement e) {
      }
    });
    return new ModUpdateFileText(file.getVirtualFile(), before, file.getText());
  }

  protected static TextRange rangeOf(PsiElement element) {
    return element.getTextRange();
  }
}
