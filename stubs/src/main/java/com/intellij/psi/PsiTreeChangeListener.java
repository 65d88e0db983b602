package com.intellij.psi;

import java.util.EventListener;

/** Host stand-in: hears changes of the project's syntax trees. */
public interface PsiTreeChangeListener extends EventListener {
  default void childAdded(PsiTreeChangeEvent event) {}

  default void childRemoved(PsiTreeChangeEvent event) {}

  default void childReplaced(PsiTreeChangeEvent event) {}

  default void childMoved(PsiTreeChangeEvent event) {}

  default void childrenChanged(PsiTreeChangeEvent event) {}

  default void propertyChanged(PsiTreeChangeEvent event) {}
}
