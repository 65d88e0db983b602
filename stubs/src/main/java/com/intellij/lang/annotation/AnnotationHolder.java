package com.intellij.lang.annotation;

/** Host stand-in: receives the annotations an annotator makes. */
public interface AnnotationHolder {
  AnnotationBuilder newAnnotation(HighlightSeverity severity, String message);

  AnnotationBuilder newSilentAnnotation(HighlightSeverity severity);

  boolean isBatchMode();
}
