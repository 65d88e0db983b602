package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.function.Predicate;

/** Host stand-in: a set of files, such as the project's or everything. */
public abstract class GlobalSearchScope extends SearchScope {
  public static final GlobalSearchScope EMPTY_SCOPE = of(file -> false, "Empty");

  public static GlobalSearchScope of(Predicate<VirtualFile> files, String name) {
    return new GlobalSearchScope() {
      @Override
      public boolean contains(VirtualFile file) {
        return files.test(file);
      }

      @Override
      public String getDisplayName() {
        return name;
      }
    };
  }

  public static GlobalSearchScope allScope(Project project) {
    return of(file -> true, "All Places");
  }

  public static GlobalSearchScope everythingScope(Project project) {
    return allScope(project);
  }

  public static GlobalSearchScope projectScope(Project project) {
    String base = project.getBasePath();
    return of(file -> base != null && file.getPath().startsWith(base), "Project Files");
  }

  public static GlobalSearchScope moduleScope(com.intellij.openapi.module.Module module) {
    return com.intellij.openapi.roots.ModuleRootManager.getInstance(module).getModuleScope();
  }

  public static GlobalSearchScope filesScope(Project project, java.util.Collection<? extends VirtualFile> files) {
    return of(files::contains, "Files");
  }

  public static GlobalSearchScope fileScope(Project project, VirtualFile file) {
    return of(other -> other.equals(file), file.getName());
  }

  public static GlobalSearchScope notScope(GlobalSearchScope scope) {
    return of(file -> !scope.contains(file), "Not " + scope.getDisplayName());
  }

  public GlobalSearchScope intersectWith(GlobalSearchScope scope) {
    return of(file -> contains(file) && scope.contains(file), getDisplayName());
  }

  public GlobalSearchScope union(GlobalSearchScope scope) {
    return of(file -> contains(file) || scope.contains(file), getDisplayName());
  }
}
