package com.selradex.stubs.index;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.indexing.IdFilter;

/** Go front end stand-in: index filters of Go files. */
public final class GoIdFilter {
  private GoIdFilter() {
  }

  /** Production sources: Go files that are not tests. */
  public static IdFilter getProductionFilter(Project project) {
    return new IdFilter() {
      @Override
      public boolean containsFileId(int id) {
        return true;
      }

      @Override
      public boolean contains(VirtualFile file) {
        return !file.getName().endsWith("_test.go");
      }
    };
  }
}
