/*
 * Tells the IDE's save actions that Go files are reformatted and have their imports optimized on
 * save by default, returning a single-element immutable list holding the Go file type from each
 * method.
 */
package com.selradex.formatter.settings;

import com.selradex.GoFileType;
import com.intellij.codeInsight.actions.onSave.FormatOnSaveOptionsBase;
import com.intellij.openapi.fileTypes.FileType;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GoFormatOnSaveDefaultsProvider implements FormatOnSaveOptionsBase.DefaultsProvider {

  @NotNull
  @Override
  public Collection<@NotNull FileType> getFileTypesFormattedOnSaveByDefault() {
    return List.of(GoFileType.INSTANCE);
  }

  @NotNull
  @Override
  public Collection<@NotNull FileType> getFileTypesWithOptimizeImportsOnSaveByDefault() {
    return List.of(GoFileType.INSTANCE);
  }
}
