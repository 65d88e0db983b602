package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiElement;

/** Host stand-in: values cached against what they depend on. The stand-in tracks no changes, so it computes each time. */
public class CachedValuesManager {
  private static final CachedValuesManager INSTANCE = new CachedValuesManager();

  public static CachedValuesManager getManager(Project project) {
    return INSTANCE;
  }

  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    return provider.compute().getValue();
  }

  public static <T> T getProjectPsiDependentCache(PsiElement element, java.util.function.Function<? super PsiElement, ? extends T> provider) {
    return provider.apply(element);
  }

  public <T> T getCachedValue(UserDataHolder holder, CachedValueProvider<T> provider) {
    return provider.compute().getValue();
  }
}
