/*
 * Weighs completion items 1 when their declaring file belongs to the same Go package as the file
 * being completed, and 0 otherwise. The completion file's package is resolved once per location
 * and cached in a Ref, so a null package is cached as well. Items with no PSI element or file,
 * completion in a non-Go language, and positions outside a GoFile all get a null weight.
 */
package com.selradex.completion;

import com.selradex.GoLanguage;
import com.selradex.psi.GoFile;
import com.selradex.psi.impl.GoPackage;
import com.intellij.codeInsight.completion.CompletionLocation;
import com.intellij.codeInsight.completion.CompletionWeigher;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.ObjectUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoSamePackageWeigher extends CompletionWeigher {
  private static final Key<Ref<GoPackage>> COMPLETION_PACKAGE_KEY = Key.create("go.same.package.weigher.package");

  @Override
  public Comparable<?> weigh(@NotNull LookupElement element, @NotNull CompletionLocation location) {
    PsiElement position = location.getBaseCompletionParameters().getPosition();
    if (position.getLanguage() != GoLanguage.INSTANCE) return null;

    PsiFile lookupElementFile = getLookupElementFile(element);
    if (lookupElementFile == null) return null;

    GoPackage locationPackage = getCompletionLocationPackage(location);
    if (locationPackage == null) return null;

    // The search compares files by identity, so the lookup file must be the original file rather
    // than a completion copy.
    boolean fromSamePackage = locationPackage.find(it -> it == lookupElementFile) != null;
    return fromSamePackage ? 1 : 0;
  }

  @Nullable
  private static GoPackage getCompletionLocationPackage(@NotNull CompletionLocation location) {
    Ref<GoPackage> packageRef = location.getUserData(COMPLETION_PACKAGE_KEY);
    if (packageRef != null) return packageRef.get();

    // The original position is used so that the package is resolved from the real file, not from
    // the completion copy.
    PsiElement position = location.getBaseCompletionParameters().getOriginalPosition();
    GoFile locationFile = position != null ? ObjectUtils.tryCast(position.getContainingFile(), GoFile.class) : null;
    GoPackage goPackage = locationFile != null ? GoPackage.of(locationFile) : null;
    location.putUserData(COMPLETION_PACKAGE_KEY, Ref.create(goPackage));
    return goPackage;
  }

  @Nullable
  private static PsiFile getLookupElementFile(@NotNull LookupElement element) {
    PsiElement completionElement = element.getPsiElement();
    PsiFile file = completionElement != null ? completionElement.getContainingFile() : null;
    // getOriginalFile maps a copied file back to its source file, which keeps the identity check
    // in weigh valid.
    return file != null ? file.getOriginalFile() : null;
  }
}
