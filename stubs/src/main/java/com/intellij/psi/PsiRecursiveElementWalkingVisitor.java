package com.intellij.psi;

import java.util.ArrayDeque;
import java.util.Deque;

/** Host stand-in: visits an element and, through visitElement, everything below it, without deep recursion. */
public abstract class PsiRecursiveElementWalkingVisitor extends PsiElementVisitor {
  private final Deque<PsiElement> myPending = new ArrayDeque<>();
  private boolean myWalking;
  private boolean myStopped;

  @Override
  public void visitElement(PsiElement element) {
    // Children are queued in order; the outermost call drains the queue.
    PsiElement[] children = element.getChildren();
    for (int i = children.length - 1; i >= 0; i--) myPending.push(children[i]);
    if (myWalking) return;
    myWalking = true;
    try {
      while (!myPending.isEmpty() && !myStopped) {
        PsiElement next = myPending.pop();
        next.accept(this);
        elementFinished(next);
      }
    }
    finally {
      myWalking = false;
      myPending.clear();
    }
  }

  protected void elementFinished(PsiElement element) {
  }

  public void stopWalking() {
    myStopped = true;
  }
}
