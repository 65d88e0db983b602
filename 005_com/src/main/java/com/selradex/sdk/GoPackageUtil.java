package com.selradex.sdk;

import com.selradex.psi.impl.GoPackage;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileVisitor;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.ResolveState;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Helpers about Go packages as targets of references. */
public final class GoPackageUtil {
  private GoPackageUtil() {
  }

  /** Whether a reference resolved to a package. */
  public static boolean isGoPackage(@Nullable Object resolve) {
    return resolve instanceof GoPackage;
  }

  public static @Nullable GoPackage unwrapGoPackage(@Nullable PsiElement resolve) {
    return null;
  }

  /** The packages of the project's sources and the SDK's sources whose import path is the given one. */
  public static @NotNull Collection<GoPackage> findByImportPath(@NotNull String importPath, @NotNull Project project,
                                                               @Nullable Module module, @NotNull ResolveState state) {
    List<GoPackage> result = new ArrayList<>();
    PsiManager psiManager = PsiManager.getInstance(project);
    VirtualFile srcDir = GoSdkService.getInstance(project).getSdk(module).getSrcDir();
    VirtualFile sdkPackage = srcDir != null ? srcDir.findFileByRelativePath(importPath) : null;
    if (sdkPackage != null && sdkPackage.isDirectory()) {
      result.addAll(GoPackage.in(psiManager.findDirectory(sdkPackage), module));
    }
    for (VirtualFile root : ProjectRootManager.getInstance(project).getContentRoots()) {
      VfsUtilCore.visitChildrenRecursively(root, new VirtualFileVisitor<Void>() {
        @Override
        public boolean visitFile(@NotNull VirtualFile file) {
          if (!file.isDirectory()) return false;
          // Hidden and testdata folders are not part of any package tree.
          if (file != root && (file.getName().startsWith(".") || file.getName().equals("testdata"))) return false;
          for (GoPackage aPackage : GoPackage.in(psiManager.findDirectory(file), module)) {
            if (importPath.equals(aPackage.getImportPath(false))) result.add(aPackage);
          }
          return true;
        }
      });
    }
    return result;
  }

  /** The import path of the first package of a folder. */
  public static @Nullable String findFirstImportPath(@Nullable PsiDirectory directory, boolean withVendoring) {
    for (GoPackage aPackage : GoPackage.in(directory, (Module)null)) {
      String importPath = aPackage.getImportPath(withVendoring);
      if (importPath != null) return importPath;
    }
    return null;
  }

  /** The Go files of the packages' folders. */
  public static @NotNull GlobalSearchScope packagesScope(@NotNull Collection<GoPackage> packages) {
    Set<VirtualFile> directories = new HashSet<>();
    for (GoPackage aPackage : packages) directories.addAll(aPackage.getDirectories());
    return GlobalSearchScope.of(file -> "go".equals(file.getExtension()) && directories.contains(file.getParent()), "Go packages");
  }

  /** The Go files of the file's package. */
  public static @Nullable GlobalSearchScope packageScope(@NotNull PsiFile file) {
    PsiDirectory directory = file.getContainingDirectory();
    return directory == null ? null : packagesScope(GoPackage.in(directory, (Module)null));
  }
}
