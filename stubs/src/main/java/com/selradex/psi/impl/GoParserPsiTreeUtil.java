package com.selradex.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.StubElement;
import com.intellij.extapi.psi.StubBasedPsiElementBase;

import java.util.ArrayList;
import java.util.List;

/** Go front end stand-in: how Go elements find their children, from the stub when there is one, else from the tree. */
public final class GoParserPsiTreeUtil {
  private GoParserPsiTreeUtil() {
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<T> type) {
    List<T> result = new ArrayList<>();
    if (element == null) return result;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) result.add(type.cast(child));
    }
    return result;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> type) {
    List<T> children = getChildrenOfTypeAsList(element, type);
    return children.isEmpty() ? null : children.get(0);
  }

  public static <T extends PsiElement> List<T> getStubChildrenOfTypeAsList(PsiElement element, Class<T> type) {
    StubElement<?> stub = element instanceof StubBasedPsiElementBase<?> based ? based.getStub() : null;
    if (stub == null) return getChildrenOfTypeAsList(element, type);
    List<T> result = new ArrayList<>();
    for (Object child : stub.getChildrenStubs()) {
      PsiElement psi = ((StubElement<?>)child).getPsi();
      if (type.isInstance(psi)) result.add(type.cast(psi));
    }
    return result;
  }

  public static <T extends PsiElement> T getStubChildOfType(PsiElement element, Class<T> type) {
    List<T> children = getStubChildrenOfTypeAsList(element, type);
    return children.isEmpty() ? null : children.get(0);
  }
}
