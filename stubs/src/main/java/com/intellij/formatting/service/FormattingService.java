package com.intellij.formatting.service;

import com.intellij.psi.PsiFile;

import java.util.Set;

/**
 * Host stand-in: a formatter of whole files, registered at "com.intellij.formattingService". The host runs the
 * services that can format a file when its document is saved (host.HostFormatOnSave).
 */
public interface FormattingService {
  enum Feature { FORMAT_FRAGMENTS, AD_HOC_FORMATTING, OPTIMIZE_IMPORTS }

  String EP_NAME = "com.intellij.formattingService";

  Set<Feature> getFeatures();

  boolean canFormat(PsiFile file);

  /** The service whose result this one formats further, or null. */
  default Class<? extends FormattingService> runAfter() {
    return null;
  }
}
