package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;

/** Host stand-in: the roots of a module; the launcher's module has the project folder as its one content root. */
public class ModuleRootManager {
  private final Module module;

  protected ModuleRootManager(Module module) {
    this.module = module;
  }

  public static ModuleRootManager getInstance(Module module) {
    return new ModuleRootManager(module);
  }

  public Module getModule() {
    return module;
  }

  public VirtualFile[] getContentRoots() {
    VirtualFile base = module.getProject().getBaseDir();
    return base == null ? VirtualFile.EMPTY_ARRAY : new VirtualFile[]{base};
  }

  public String[] getContentRootUrls() {
    VirtualFile[] roots = getContentRoots();
    String[] urls = new String[roots.length];
    for (int i = 0; i < roots.length; i++) urls[i] = roots[i].getUrl();
    return urls;
  }

  public VirtualFile[] getSourceRoots() {
    return getContentRoots();
  }

  public ModuleFileIndex getFileIndex() {
    return new ModuleFileIndex(this);
  }

  public GlobalSearchScope getModuleScope() {
    ModuleFileIndex index = getFileIndex();
    return GlobalSearchScope.of(index::isInContent, "Module '" + module.getName() + "'");
  }
}
