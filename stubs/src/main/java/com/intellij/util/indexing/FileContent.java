package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file handed to an index's indexer, with its text. */
public interface FileContent {
  VirtualFile getFile();

  String getFileName();

  CharSequence getContentAsText();

  Project getProject();
}
