package com.intellij.openapi.externalSystem.util;

import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.externalSystem.model.ProjectSystemId;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: computes the checksum of a build file, leaving out the tokens that do not change its meaning. */
public abstract class AbstractCrcCalculator {
  public abstract boolean isApplicable(ProjectSystemId systemId, VirtualFile file);

  public abstract boolean isIgnoredToken(IElementType tokenType, CharSequence tokenText, ParserDefinition parserDefinition);
}
