package com.intellij.psi.util;

import com.intellij.psi.*;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/** Host stand-in: walks of a syntax tree. */
public final class PsiTreeUtil {
  private PsiTreeUtil() {}

  public static PsiElement getDeepestFirst(PsiElement element) {
    PsiElement e = element;
    while (e.getFirstChild() != null) e = e.getFirstChild();
    return e;
  }

  public static PsiElement getDeepestLast(PsiElement element) {
    PsiElement e = element;
    while (e.getLastChild() != null) e = e.getLastChild();
    return e;
  }

  public static PsiElement getDeepestVisibleFirst(PsiElement element) {
    PsiElement first = getDeepestFirst(element);
    return first instanceof PsiWhiteSpace || first.getTextLength() == 0 ? nextVisibleLeaf(first) : first;
  }

  public static PsiElement nextLeaf(PsiElement element) {
    PsiElement e = element;
    while (e != null && !(e instanceof PsiFile)) {
      PsiElement next = e.getNextSibling();
      if (next != null) return getDeepestFirst(next);
      e = e.getParent();
    }
    return null;
  }

  public static PsiElement nextLeaf(PsiElement element, boolean skipEmptyElements) {
    PsiElement leaf = nextLeaf(element);
    while (skipEmptyElements && leaf != null && leaf.getTextLength() == 0) leaf = nextLeaf(leaf);
    return leaf;
  }

  public static PsiElement prevLeaf(PsiElement element) {
    PsiElement e = element;
    while (e != null && !(e instanceof PsiFile)) {
      PsiElement prev = e.getPrevSibling();
      if (prev != null) return getDeepestLast(prev);
      e = e.getParent();
    }
    return null;
  }

  public static PsiElement prevLeaf(PsiElement element, boolean skipEmptyElements) {
    PsiElement leaf = prevLeaf(element);
    while (skipEmptyElements && leaf != null && leaf.getTextLength() == 0) leaf = prevLeaf(leaf);
    return leaf;
  }

  public static PsiElement nextVisibleLeaf(PsiElement element) {
    PsiElement leaf = nextLeaf(element, true);
    while (leaf instanceof PsiWhiteSpace) leaf = nextLeaf(leaf, true);
    return leaf;
  }

  public static PsiElement prevVisibleLeaf(PsiElement element) {
    PsiElement leaf = prevLeaf(element, true);
    while (leaf instanceof PsiWhiteSpace) leaf = prevLeaf(leaf, true);
    return leaf;
  }

  public static PsiElement nextCodeLeaf(PsiElement element) {
    PsiElement leaf = nextVisibleLeaf(element);
    while (leaf instanceof PsiComment) leaf = nextVisibleLeaf(leaf);
    return leaf;
  }

  public static PsiElement prevCodeLeaf(PsiElement element) {
    PsiElement leaf = prevVisibleLeaf(element);
    while (leaf instanceof PsiComment) leaf = prevVisibleLeaf(leaf);
    return leaf;
  }

  public static PsiElement skipWhitespacesForward(PsiElement element) {
    PsiElement e = element == null ? null : element.getNextSibling();
    while (e instanceof PsiWhiteSpace) e = e.getNextSibling();
    return e;
  }

  public static PsiElement skipWhitespacesBackward(PsiElement element) {
    PsiElement e = element == null ? null : element.getPrevSibling();
    while (e instanceof PsiWhiteSpace) e = e.getPrevSibling();
    return e;
  }

  private static IElementType typeOf(PsiElement element) {
    return element.getNode() == null ? null : element.getNode().getElementType();
  }

  public static PsiElement findSiblingForward(PsiElement element, IElementType type, boolean strict, Consumer<? super PsiElement> consumer) {
    for (PsiElement e = element == null ? null : strict ? element.getNextSibling() : element; e != null; e = e.getNextSibling()) {
      if (typeOf(e) == type) return e;
      if (consumer != null) consumer.consume(e);
    }
    return null;
  }

  public static PsiElement findSiblingBackward(PsiElement element, IElementType type, boolean strict, Consumer<? super PsiElement> consumer) {
    for (PsiElement e = element == null ? null : strict ? element.getPrevSibling() : element; e != null; e = e.getPrevSibling()) {
      if (typeOf(e) == type) return e;
      if (consumer != null) consumer.consume(e);
    }
    return null;
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass, true);
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    PsiElement e = strict ? element.getParent() : element;
    while (e != null && !aClass.isInstance(e)) {
      if (e instanceof PsiFile) return null;
      e = e.getParent();
    }
    return aClass.cast(e);
  }

  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict,
                                                         Class<? extends PsiElement>... stopAt) {
    if (element == null) return null;
    PsiElement e = strict ? element.getParent() : element;
    while (e != null && !aClass.isInstance(e)) {
      if (e instanceof PsiFile) return null;
      for (Class<? extends PsiElement> stop : stopAt) if (stop.isInstance(e)) return null;
      e = e.getParent();
    }
    return aClass.cast(e);
  }

  @SafeVarargs
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getParentOfType(PsiElement element, boolean strict, Class<? extends T>... classes) {
    if (element == null) return null;
    for (PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      for (Class<? extends T> c : classes) if (c.isInstance(e)) return (T)e;
      if (e instanceof PsiFile) return null;
    }
    return null;
  }

  public static <T extends PsiElement> T getNextSiblingOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement e = element.getNextSibling(); e != null; e = e.getNextSibling()) if (aClass.isInstance(e)) return aClass.cast(e);
    return null;
  }

  public static <T extends PsiElement> T getPrevSiblingOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement e = element.getPrevSibling(); e != null; e = e.getPrevSibling()) if (aClass.isInstance(e)) return aClass.cast(e);
    return null;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) if (aClass.isInstance(child)) return aClass.cast(child);
    return null;
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    if (element != null) for (PsiElement child : element.getChildren()) if (aClass.isInstance(child)) result.add(aClass.cast(child));
    return result;
  }

  @SafeVarargs
  public static <T extends PsiElement> Collection<T> findChildrenOfAnyType(PsiElement element, Class<? extends T>... classes) {
    List<T> result = new ArrayList<>();
    if (element != null) collect(element, classes, result, false);
    return result;
  }

  public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<? extends T> aClass) {
    return findChildrenOfAnyType(element, aClass);
  }

  @SuppressWarnings("unchecked")
  private static <T extends PsiElement> void collect(PsiElement element, Class<? extends T>[] classes, List<T> result, boolean self) {
    if (self) for (Class<? extends T> c : classes) if (c.isInstance(element)) { result.add((T)element); break; }
    for (PsiElement child : element.getChildren()) collect(child, classes, result, true);
  }

  public static boolean isAncestor(PsiElement ancestor, PsiElement element, boolean strict) {
    if (ancestor == null || element == null) return false;
    for (PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      if (e == ancestor) return true;
      if (e instanceof PsiFile) break;
    }
    return false;
  }

  public static PsiElement findCommonParent(PsiElement element1, PsiElement element2) {
    for (PsiElement e = element1; e != null; e = e.getParent()) {
      if (isAncestor(e, element2, false)) return e;
      if (e instanceof PsiFile) break;
    }
    return null;
  }

  public static PsiElement findCommonParent(List<? extends PsiElement> elements) {
    if (elements.isEmpty()) return null;
    PsiElement common = elements.get(0);
    for (PsiElement e : elements) {
      common = findCommonParent(common, e);
      if (common == null) return null;
    }
    return common;
  }

  public static PsiElement[] collectElements(PsiElement root, Predicate<? super PsiElement> filter) {
    List<PsiElement> result = new ArrayList<>();
    processElements(root, e -> {
      if (filter.test(e)) result.add(e);
      return true;
    });
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  public static boolean processElements(PsiElement element, PsiElementProcessor<? super PsiElement> processor) {
    if (element == null) return true;
    if (!processor.execute(element)) return false;
    for (PsiElement child : element.getChildren()) if (!processElements(child, processor)) return false;
    return true;
  }

  public static <T extends PsiElement> List<T> collectParents(PsiElement element, Class<? extends T> parent, boolean includeMyself,
                                                             Predicate<? super PsiElement> stopCondition) {
    List<T> result = new ArrayList<>();
    for (PsiElement e = includeMyself ? element : element.getParent(); e != null; e = e.getParent()) {
      if (stopCondition.test(e)) break;
      if (parent.isInstance(e)) result.add(parent.cast(e));
      if (e instanceof PsiFile) break;
    }
    return result;
  }

  public static boolean hasErrorElements(PsiElement element) {
    return !processElements(element, e -> !(e instanceof PsiErrorElement));
  }
}
