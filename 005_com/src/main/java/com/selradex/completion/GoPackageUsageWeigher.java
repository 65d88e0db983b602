/*
 * Weighs Go completion items by how many times their package's import path is imported within the
 * current module's content. weigh resolves the item's import path and looks it up in a map stored
 * on the completion location, so each path is queried at most once per location. getUsageCount
 * runs the index query over a scope that getSearchScope builds once and also caches on the
 * location. When the file being completed is not a test file, that scope is narrowed with
 * GoUtil.ExceptTestsScope.
 */
package com.selradex.completion;

import com.selradex.GoLanguage;
import com.selradex.execution.testing.GoTestFinder;
import com.selradex.index.GoImportPathToAliasIndexKt;
import com.selradex.util.GoUtil;
import com.intellij.codeInsight.completion.CompletionLocation;
import com.intellij.codeInsight.completion.CompletionWeigher;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoPackageUsageWeigher extends CompletionWeigher {
  private static final Key<Map<String, Integer>> IMPORT_PATH_USAGE_COUNT = Key.create("go.package.usage.weigher.import.path.usage.count");
  /**
   * The scope is wrapped in a Ref so that a computed null can be cached too: no Ref means "not
   * computed yet", and a Ref holding null means "no module".
   */
  private static final Key<Ref<GlobalSearchScope>> IMPORT_PATH_USAGE_SCOPE = 
    Key.create("go.package.usage.weigher.import.path.usage.scope");

  @Override
  public Comparable<?> weigh(@NotNull LookupElement element, @NotNull CompletionLocation location) {
    PsiElement position = location.getBaseCompletionParameters().getPosition();
    if (position.getLanguage() != GoLanguage.INSTANCE) return null;

    String importPath = GoPackageProximityWeigher.getImportPath(element.getPsiElement());
    // Items with a null or empty import path get no weight.
    if (StringUtil.isEmpty(importPath)) return null;

    int usageCount = 0;
    Map<String, Integer> counts = location.getUserData(IMPORT_PATH_USAGE_COUNT);
    if (counts == null) {
      location.putUserData(IMPORT_PATH_USAGE_COUNT, counts = new HashMap<>());
    }

    Integer value;
    if ((value = counts.get(importPath)) != null) {
      usageCount = value;
    }
    else {
      // Zero counts are stored too, so unused paths are not queried again.
      counts.put(importPath, usageCount = getUsageCount(location, importPath));
    }

    // A count of zero becomes null, so an unused package weighs the same as an item with no import
    // path.
    return usageCount != 0 ? usageCount : null;
  }

  private static int getUsageCount(@NotNull CompletionLocation location, String importPath) {
    GlobalSearchScope scope = getSearchScope(location);
    // Without a module scope the count is 0.
    return scope != null ? GoImportPathToAliasIndexKt.getImportPathUsageCount(scope, importPath) : 0;
  }

  @Nullable
  private static GlobalSearchScope getSearchScope(@NotNull CompletionLocation location) {
    Ref<GlobalSearchScope> scopeRef = location.getUserData(IMPORT_PATH_USAGE_SCOPE);
    // A cached Ref is returned even when it holds null.
    if (scopeRef != null) return scopeRef.get();

    PsiElement position = location.getBaseCompletionParameters().getOriginalPosition();
    Module module = position != null ? GoUtil.module(position.getOriginalElement()) : null;
    GlobalSearchScope scope = module != null ? module.getModuleContentScope() : null;
    if (scope != null && !GoTestFinder.isTestFile(position != null ? position.getContainingFile() : null)) {
      // The narrowing applies only when the completion file is not a test file, and only when a
      // module scope exists.
      scope = scope.intersectWith(new GoUtil.ExceptTestsScope(scope));
    }
    location.putUserData(IMPORT_PATH_USAGE_SCOPE, Ref.create(scope));
    return scope;
  }
}
