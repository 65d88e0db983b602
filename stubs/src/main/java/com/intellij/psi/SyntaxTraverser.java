package com.intellij.psi;

import com.intellij.util.containers.JBIterable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/** Host stand-in: the elements under a root, first the root, then its subtrees in order. */
public class SyntaxTraverser<T extends PsiElement> extends JBIterable<T> {
  private final T myRoot;

  protected SyntaxTraverser(T root) {
    super(() -> preOrder(root).iterator());
    myRoot = root;
  }

  public static SyntaxTraverser<PsiElement> psiTraverser() {
    return new SyntaxTraverser<>(null);
  }

  public static SyntaxTraverser<PsiElement> psiTraverser(PsiElement root) {
    return new SyntaxTraverser<>(root);
  }

  @SuppressWarnings("unchecked")
  private static <T extends PsiElement> List<T> preOrder(T root) {
    List<T> result = new ArrayList<>();
    if (root == null) return result;
    Deque<PsiElement> stack = new ArrayDeque<>();
    stack.push(root);
    while (!stack.isEmpty()) {
      PsiElement element = stack.pop();
      result.add((T)element);
      PsiElement[] children = element.getChildren();
      for (int i = children.length - 1; i >= 0; i--) stack.push(children[i]);
    }
    return result;
  }

  public SyntaxTraverser<T> withRoot(T root) {
    return new SyntaxTraverser<>(root);
  }

  public JBIterable<T> traverse() {
    return this;
  }

  public T getRoot() {
    return myRoot;
  }
}
