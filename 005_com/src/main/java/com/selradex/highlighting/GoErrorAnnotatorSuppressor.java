package com.selradex.highlighting;

import com.selradex.psi.GoVisitor;
import com.intellij.openapi.extensions.ExtensionPointName;

import org.jetbrains.annotations.NotNull;

/** Turns off checks of the Go annotator by their visitor class (extension point com.selradex.errorAnnotatorSuppressor). */
public interface GoErrorAnnotatorSuppressor {
  ExtensionPointName<GoErrorAnnotatorSuppressor> EP_NAME = ExtensionPointName.create("com.selradex.errorAnnotatorSuppressor");

  boolean isSuppressed(@NotNull Class<? extends GoVisitor> checker);
}
