package com.intellij.codeInsight.daemon.impl;

import java.util.List;

/** Host stand-in: adds a plug-in's own highlighting severities (extension point severitiesProvider). */
public abstract class SeveritiesProvider {
  public abstract List<HighlightInfoType> getSeveritiesHighlightInfoTypes();
}
