package com.intellij.codeInsight.actions.onSave;

import com.intellij.openapi.fileTypes.FileType;

import java.util.Collection;
import java.util.List;

/** Host stand-in: the options of actions run when a file is saved. */
public abstract class FormatOnSaveOptionsBase {
  /** Which file types a language plug-in wants formatted (and its imports optimized) on save unless the user says otherwise. */
  public interface DefaultsProvider {
    Collection<FileType> getFileTypesFormattedOnSaveByDefault();

    default Collection<FileType> getFileTypesWithOptimizeImportsOnSaveByDefault() {
      return List.of();
    }
  }
}
