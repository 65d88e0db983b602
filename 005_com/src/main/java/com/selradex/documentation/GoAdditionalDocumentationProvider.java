package com.selradex.documentation;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Adds text to the quick documentation of a Go element (extension point com.selradex.additionalDocumentationProvider). */
public interface GoAdditionalDocumentationProvider {
  ExtensionPointName<GoAdditionalDocumentationProvider> EP_NAME = ExtensionPointName.create("com.selradex.additionalDocumentationProvider");

  /** The markup to add for the element (the one the documentation is for, or the one under the caret), or the empty string. */
  @NotNull String provideAdditionalDocumentation(@NotNull PsiElement element, @Nullable PsiElement originalElement);
}
