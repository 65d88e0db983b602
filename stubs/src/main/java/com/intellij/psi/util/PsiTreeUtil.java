package com.intellij.psi.util;

import com.intellij.extapi.psi.StubBasedPsiElementBase;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiRecursiveElementWalkingVisitor;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.search.PsiElementProcessor;
import com.intellij.psi.stubs.StubElement;
import java.util.Arrays;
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

  @SafeVarargs
  private static boolean instanceOf(PsiElement element, Class<? extends PsiElement>... classes) {
    for (Class<? extends PsiElement> c : classes) if (c.isInstance(element)) return true;
    return false;
  }

  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<? extends T>... classes) {
    return getParentOfType(element, true, (Class<? extends PsiElement>)null, classes);
  }

  @SafeVarargs
  @SuppressWarnings("unchecked")
  private static <T extends PsiElement> T getParentOfType(PsiElement element, boolean strict, Class<? extends PsiElement> stopAt, Class<? extends T>... classes) {
    if (element == null) return null;
    PsiElement current = strict ? element.getParent() : element;
    while (current != null) {
      for (Class<? extends T> c : classes) if (c.isInstance(current)) return (T)current;
      if (stopAt != null && stopAt.isInstance(current) || current instanceof PsiFile) return null;
      current = current.getParent();
    }
    return null;
  }

  @SafeVarargs
  public static <T extends PsiElement> T getNonStrictParentOfType(PsiElement element, Class<? extends T>... classes) {
    return getParentOfType(element, false, (Class<? extends PsiElement>)null, classes);
  }

  public static <T extends PsiElement> T getTopmostParentOfType(PsiElement element, Class<T> aClass) {
    T answer = getParentOfType(element, aClass);
    while (answer != null) {
      T next = getParentOfType(answer, aClass);
      if (next == null) break;
      answer = next;
    }
    return answer;
  }

  @SafeVarargs
  public static PsiElement skipParentsOfType(PsiElement element, Class<? extends PsiElement>... classes) {
    PsiElement parent = element.getParent();
    while (parent != null && instanceOf(parent, classes)) parent = parent.getParent();
    return parent;
  }

  @SafeVarargs
  public static PsiElement skipSiblingsForward(PsiElement element, Class<? extends PsiElement>... classes) {
    if (element == null) return null;
    PsiElement next = element.getNextSibling();
    while (next != null && instanceOf(next, classes)) next = next.getNextSibling();
    return next;
  }

  @SafeVarargs
  public static PsiElement skipSiblingsBackward(PsiElement element, Class<? extends PsiElement>... classes) {
    if (element == null) return null;
    PsiElement prev = element.getPrevSibling();
    while (prev != null && instanceOf(prev, classes)) prev = prev.getPrevSibling();
    return prev;
  }

  public static PsiElement skipWhitespacesAndCommentsForward(PsiElement element) {
    return skipSiblingsForward(element, PsiWhiteSpace.class, PsiComment.class);
  }

  public static PsiElement skipWhitespacesAndCommentsBackward(PsiElement element) {
    return skipSiblingsBackward(element, PsiWhiteSpace.class, PsiComment.class);
  }

  public static PsiElement firstChild(PsiElement element) {
    PsiElement current = element;
    while (current.getFirstChild() != null) current = current.getFirstChild();
    return current;
  }

  public static PsiElement lastChild(PsiElement element) {
    PsiElement current = element;
    while (current.getLastChild() != null) current = current.getLastChild();
    return current;
  }

  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T[] getChildrenOfType(PsiElement element, Class<T> aClass) {
    List<T> children = getChildrenOfTypeAsList(element, aClass);
    return children.isEmpty() ? null : children.toArray((T[])java.lang.reflect.Array.newInstance(aClass, children.size()));
  }

  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass) {
    return findChildOfType(element, aClass, true);
  }

  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass, boolean strict) {
    List<T> found = collectElementsOfType(element, strict, aClass);
    return found.isEmpty() ? null : found.get(0);
  }

  @SafeVarargs
  public static <T extends PsiElement> T findChildOfAnyType(PsiElement element, Class<? extends T>... classes) {
    for (PsiElement child : collectElementsOfType(element, true, PsiElement.class)) {
      for (Class<? extends T> c : classes) if (c.isInstance(child)) return c.cast(child);
    }
    return null;
  }

  @SafeVarargs
  public static <T extends PsiElement> List<T> collectElementsOfType(PsiElement element, Class<T>... classes) {
    List<T> result = new ArrayList<>();
    for (PsiElement child : collectElementsOfType(element, false, PsiElement.class)) {
      for (Class<T> c : classes) {
        if (c.isInstance(child)) {
          result.add(c.cast(child));
          break;
        }
      }
    }
    return result;
  }

  private static <T extends PsiElement> List<T> collectElementsOfType(PsiElement element, boolean strict, Class<? extends T> aClass) {
    List<T> result = new ArrayList<>();
    if (element == null) return result;
    element.accept(new PsiRecursiveElementWalkingVisitor() {
      @Override
      public void visitElement(PsiElement e) {
        if ((!strict || e != element) && aClass.isInstance(e)) result.add(aClass.cast(e));
        super.visitElement(e);
      }
    });
    return result;
  }

  public static <T extends PsiElement> T findElementOfClassAtRange(PsiFile file, int start, int end, Class<T> aClass) {
    PsiElement leaf = file.findElementAt(start);
    T result = null;
    for (PsiElement e = leaf; e != null && e.getTextRange().getStartOffset() == start; e = e.getParent()) {
      if (aClass.isInstance(e) && e.getTextRange().getEndOffset() == end) result = aClass.cast(e);
      if (e instanceof PsiFile) break;
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T findSameElementInCopy(T element, PsiFile copy) {
    if (element == null) return null;
    TextRange range = element.getTextRange();
    return (T)findElementOfClassAtRange(copy, range.getStartOffset(), range.getEndOffset(), element.getClass());
  }

  public static PsiElement getStubOrPsiParent(PsiElement element) {
    if (element instanceof StubBasedPsiElementBase<?> based && based.getStub() != null) {
      StubElement<?> parent = based.getStub().getParentStub();
      return parent == null ? null : parent.getPsi();
    }
    return element.getParent();
  }

  public static <T extends PsiElement> T getStubOrPsiParentOfType(PsiElement element, Class<T> aClass) {
    PsiElement parent = getStubOrPsiParent(element);
    while (parent != null && !aClass.isInstance(parent)) parent = getStubOrPsiParent(parent);
    return aClass.cast(parent);
  }

  public static <T extends PsiElement> List<T> getStubChildrenOfTypeAsList(PsiElement element, Class<T> aClass) {
    if (element instanceof StubBasedPsiElementBase<?> based && based.getStub() != null) {
      List<T> result = new ArrayList<>();
      for (Object child : based.getStub().getChildrenStubs()) {
        PsiElement psi = ((StubElement<?>)child).getPsi();
        if (aClass.isInstance(psi)) result.add(aClass.cast(psi));
      }
      return result;
    }
    return getChildrenOfTypeAsList(element, aClass);
  }

  public static <T extends PsiElement> T getStubChildOfType(PsiElement element, Class<T> aClass) {
    List<T> children = getStubChildrenOfTypeAsList(element, aClass);
    return children.isEmpty() ? null : children.get(0);
  }

  public static boolean instanceOf(Object object, Class<?>... classes) {
    return Arrays.stream(classes).anyMatch(c -> c.isInstance(object));
  }
}
