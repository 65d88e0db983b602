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

  /** The elements that intersect the range; subtrees wholly outside it are skipped. */
  public JBIterable<T> onRange(com.intellij.openapi.util.TextRange range) {
    T root = myRoot;
    return new JBIterable<T>(() -> {
      List<T> result = new ArrayList<>();
      if (root == null) return result.iterator();
      Deque<PsiElement> stack = new ArrayDeque<>();
      stack.push(root);
      while (!stack.isEmpty()) {
        PsiElement element = stack.pop();
        if (!element.getTextRange().intersects(range)) continue;
        @SuppressWarnings("unchecked") T typed = (T)element;
        result.add(typed);
        PsiElement[] children = element.getChildren();
        for (int i = children.length - 1; i >= 0; i--) stack.push(children[i]);
      }
      return result.iterator();
    }) {};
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

  /** The same traversal without the elements that match, and without their subtrees. */
  public SyntaxTraverser<T> forceIgnore(com.intellij.openapi.util.Condition<? super T> condition) {
    return new Ignoring<>(myRoot, condition);
  }

  private static final class Ignoring<T extends PsiElement> extends SyntaxTraverser<T> {
    private final com.intellij.openapi.util.Condition<? super T> myIgnored;

    private Ignoring(T root, com.intellij.openapi.util.Condition<? super T> ignored) {
      super(root);
      myIgnored = ignored;
    }

    @Override
    @SuppressWarnings("unchecked")
    public java.util.Iterator<T> iterator() {
      List<T> result = new ArrayList<>();
      if (getRoot() == null) return result.iterator();
      Deque<PsiElement> stack = new ArrayDeque<>();
      stack.push(getRoot());
      while (!stack.isEmpty()) {
        T element = (T)stack.pop();
        if (myIgnored.value(element)) continue;
        result.add(element);
        PsiElement[] children = element.getChildren();
        for (int i = children.length - 1; i >= 0; i--) stack.push(children[i]);
      }
      return result.iterator();
    }

    @Override
    public SyntaxTraverser<T> withRoot(T root) {
      return new Ignoring<>(root, myIgnored);
    }
  }
}
