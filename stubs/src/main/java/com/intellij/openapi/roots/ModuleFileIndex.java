package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: the files of one module. */
public class ModuleFileIndex {
  private final ModuleRootManager manager;

  ModuleFileIndex(ModuleRootManager manager) {
    this.manager = manager;
  }

  public boolean isInContent(VirtualFile file) {
    for (VirtualFile root : manager.getContentRoots()) if (VfsUtilCore.isAncestor(root, file, false)) return true;
    return false;
  }

  public boolean isInSourceContent(VirtualFile file) {
    return isInContent(file);
  }

  public VirtualFile getContentRootForFile(VirtualFile file) {
    for (VirtualFile root : manager.getContentRoots()) if (VfsUtilCore.isAncestor(root, file, false)) return root;
    return null;
  }

  /** Visits the files under the content roots; false from the iterator stops. */
  public boolean iterateContent(ContentIterator iterator, com.intellij.openapi.vfs.VirtualFileFilter filter) {
    for (VirtualFile root : manager.getContentRoots()) {
      if (!iterate(root, iterator, filter)) return false;
    }
    return true;
  }

  public boolean iterateContent(ContentIterator iterator) {
    return iterateContent(iterator, null);
  }

  private static boolean iterate(VirtualFile file, ContentIterator iterator, com.intellij.openapi.vfs.VirtualFileFilter filter) {
    if (filter == null || filter.accept(file)) {
      if (!iterator.processFile(file)) return false;
    }
    if (file.isDirectory()) {
      for (VirtualFile child : file.getChildren()) if (!iterate(child, iterator, filter)) return false;
    }
    return true;
  }
}
