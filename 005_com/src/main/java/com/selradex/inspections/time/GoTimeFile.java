package com.selradex.inspections.time;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;

/** A file of Go's time layout language: the layout string of a time.Format or time.Parse call, as its own file. */
public final class GoTimeFile extends PsiFileBase {
  public GoTimeFile(@NotNull FileViewProvider viewProvider) {
    super(viewProvider, GoTimeLanguage.INSTANCE);
  }

  @Override
  public @NotNull FileType getFileType() {
    return getViewProvider().getVirtualFile().getFileType();
  }
}
