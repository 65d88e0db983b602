package com.intellij.execution.lineMarker;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Host stand-in: a gutter mark's action, wrapping the action it performs. */
public class LineMarkerActionWrapper extends AnAction {
  private final AnAction delegate;

  public LineMarkerActionWrapper(AnAction delegate) {
    super(delegate.getTemplatePresentation().getText(), delegate.getTemplatePresentation().getDescription(), delegate.getTemplatePresentation().getIcon());
    this.delegate = delegate;
  }

  /** The action performed for the element of a gutter mark. */
  public LineMarkerActionWrapper(com.intellij.psi.PsiElement element, AnAction delegate) {
    this(delegate);
  }

  public AnAction getDelegate() {
    return delegate;
  }

  @Override
  public void actionPerformed(AnActionEvent event) {
    delegate.actionPerformed(event);
  }
}
