package com.selradex.highlighting.errors;

import com.selradex.highlighting.GoAnnotationHolder;
import com.selradex.psi.GoVisitor;

import org.jetbrains.annotations.NotNull;

/** The base of the Go annotator's spec checkers: a visitor of one element that reports the rule's errors to the holder. */
public abstract class GoErrorsChecker extends GoVisitor {
  protected final @NotNull GoAnnotationHolder myHolder;

  protected GoErrorsChecker(@NotNull GoAnnotationHolder holder) {
    myHolder = holder;
  }
}
