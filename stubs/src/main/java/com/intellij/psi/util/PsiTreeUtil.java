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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Host stand-in: walks of the element tree. */
public class PsiTreeUtil {
  @SafeVarargs
  private static boolean instanceOf(PsiElement element, Class<? extends PsiElement>... classes) {
    for (Class<? extends PsiElement> c : classes) if (c.isInstance(element)) return true;
    return false;
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, aClass, true);
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    if (element == null) return null;
    PsiElement current = strict ? element.getParent() : element;
    while (current != null && !aClass.isInstance(current)) {
      if (current instanceof PsiFile) return null;
      current = current.getParent();
    }
    return aClass.cast(current);
  }

  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<? extends PsiElement> stopAt, Class<? extends T>... classes) {
    return getParentOfType(element, true, stopAt, classes);
  }

  @SafeVarargs
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getParentOfType(PsiElement element, boolean strict, Class<? extends PsiElement> stopAt, Class<? extends T>... classes) {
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
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getParentOfType(PsiElement element, boolean strict, Class<? extends T>... classes) {
    return getParentOfType(element, strict, (Class<? extends PsiElement>)null, classes);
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

  public static boolean isAncestor(PsiElement ancestor, PsiElement element, boolean strict) {
    if (ancestor == null || element == null) return false;
    PsiElement current = strict ? element.getParent() : element;
    while (current != null) {
      if (current == ancestor) return true;
      if (current instanceof PsiFile) return false;
      current = current.getParent();
    }
    return false;
  }

  public static PsiElement findCommonParent(PsiElement a, PsiElement b) {
    for (PsiElement current = a; current != null; current = current.getParent()) {
      if (isAncestor(current, b, false)) return current;
    }
    return null;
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

  public static PsiElement skipWhitespacesForward(PsiElement element) {
    return skipSiblingsForward(element, PsiWhiteSpace.class);
  }

  public static PsiElement skipWhitespacesBackward(PsiElement element) {
    return skipSiblingsBackward(element, PsiWhiteSpace.class);
  }

  public static PsiElement skipWhitespacesAndCommentsForward(PsiElement element) {
    return skipSiblingsForward(element, PsiWhiteSpace.class, PsiComment.class);
  }

  public static PsiElement skipWhitespacesAndCommentsBackward(PsiElement element) {
    return skipSiblingsBackward(element, PsiWhiteSpace.class, PsiComment.class);
  }

  public static <T extends PsiElement> T getPrevSiblingOfType(PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (PsiElement child = sibling.getPrevSibling(); child != null; child = child.getPrevSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  public static <T extends PsiElement> T getNextSiblingOfType(PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (PsiElement child = sibling.getNextSibling(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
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

  public static PsiElement nextLeaf(PsiElement element) {
    PsiElement current = element;
    while (current != null && current.getNextSibling() == null) {
      if (current instanceof PsiFile) return null;
      current = current.getParent();
    }
    return current == null ? null : firstChild(current.getNextSibling());
  }

  public static PsiElement prevLeaf(PsiElement element) {
    PsiElement current = element;
    while (current != null && current.getPrevSibling() == null) {
      if (current instanceof PsiFile) return null;
      current = current.getParent();
    }
    return current == null ? null : lastChild(current.getPrevSibling());
  }

  public static PsiElement nextVisibleLeaf(PsiElement element) {
    PsiElement next = nextLeaf(element);
    while (next != null && next.getTextLength() == 0 || next instanceof PsiWhiteSpace) next = nextLeaf(next);
    return next;
  }

  public static PsiElement prevVisibleLeaf(PsiElement element) {
    PsiElement prev = prevLeaf(element);
    while (prev != null && prev.getTextLength() == 0 || prev instanceof PsiWhiteSpace) prev = prevLeaf(prev);
    return prev;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    if (element == null) return null;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<? extends T> aClass) {
    List<T> result = new ArrayList<>();
    if (element == null) return result;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (aClass.isInstance(child)) result.add(aClass.cast(child));
    }
    return result;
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

  public static <T extends PsiElement> List<T> findChildrenOfType(PsiElement element, Class<? extends T> aClass) {
    return collectElementsOfType(element, true, aClass);
  }

  @SafeVarargs
  public static <T extends PsiElement> List<T> findChildrenOfAnyType(PsiElement element, Class<? extends T>... classes) {
    List<T> result = new ArrayList<>();
    for (PsiElement child : collectElementsOfType(element, true, PsiElement.class)) {
      for (Class<? extends T> c : classes) {
        if (c.isInstance(child)) {
          result.add(c.cast(child));
          break;
        }
      }
    }
    return result;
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

  public static boolean processElements(PsiElement element, PsiElementProcessor<PsiElement> processor) {
    if (element == null) return true;
    boolean[] result = {true};
    element.accept(new PsiRecursiveElementWalkingVisitor() {
      @Override
      public void visitElement(PsiElement e) {
        if (!processor.execute(e)) {
          result[0] = false;
          stopWalking();
        }
        else {
          super.visitElement(e);
        }
      }
    });
    return result[0];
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

  /** The element of the copy at the same place as the given element of the original. */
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
