package com.intellij.util.indexing.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentIterator;
import com.intellij.openapi.vfs.VirtualFileFilter;
import com.intellij.util.indexing.roots.kind.IndexableSetOrigin;

import java.util.Set;

/** Host stand-in: a set of files to index, handed out one by one. */
public interface IndexableFilesIterator {
  String getDebugName();

  String getIndexingProgressText();

  String getRootsScanningProgressText();

  IndexableSetOrigin getOrigin();

  Set<String> getRootUrls(Project project);

  boolean iterateFiles(Project project, ContentIterator fileIterator, VirtualFileFilter fileFilter);
}
