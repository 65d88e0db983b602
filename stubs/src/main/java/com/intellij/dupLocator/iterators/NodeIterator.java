package com.intellij.dupLocator.iterators;

import com.intellij.psi.PsiElement;

import java.util.List;

/** Host stand-in: walks a list of elements (the nodes of a search pattern): current, advance, back to the start. */
public class NodeIterator {
  private final List<? extends PsiElement> myNodes;
  private int myIndex;

  public NodeIterator(List<? extends PsiElement> nodes) {
    myNodes = nodes;
  }

  public boolean hasNext() {
    return myIndex < myNodes.size();
  }

  public PsiElement current() {
    return hasNext() ? myNodes.get(myIndex) : null;
  }

  public void advance() {
    if (hasNext()) myIndex++;
  }

  public void reset() {
    myIndex = 0;
  }
}
