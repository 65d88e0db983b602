package com.selradex.psi.impl;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.selradex.psi.GoFile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Go front end stand-in: a Go package: the package name of the files of one folder. */
public final class GoPackage {
  private final PsiDirectory myDirectory;
  private final String myName;

  public GoPackage(PsiDirectory directory, String name) {
    myDirectory = directory;
    myName = name;
  }

  /** The package of the file: its folder and its package clause's name. */
  public static GoPackage of(GoFile file) {
    return file == null ? null : new GoPackage(file.getContainingDirectory(), file.getPackageName());
  }

  /** The packages of the Go files of a folder, one a package name, in the order of the files. */
  public static Collection<GoPackage> in(PsiDirectory directory, Module module) {
    if (directory == null) return List.of();
    Set<String> names = new LinkedHashSet<>();
    for (PsiFile file : directory.getFiles()) {
      if (file instanceof GoFile goFile && goFile.getPackageName() != null) names.add(goFile.getPackageName());
    }
    List<GoPackage> result = new ArrayList<>();
    for (String name : names) result.add(new GoPackage(directory, name));
    return result;
  }

  /** The package of the given name in a folder. */
  public static GoPackage in(PsiDirectory directory, String name) {
    return new GoPackage(directory, name);
  }

  /** The folders the package's files are in. */
  public Collection<VirtualFile> getDirectories() {
    VirtualFile file = myDirectory == null ? null : myDirectory.getVirtualFile();
    return file == null ? List.of() : List.of(file);
  }

  private static final Pattern MODULE_LINE = Pattern.compile("(?m)^\\s*module\\s+\"?([^\\s\"]+)\"?");

  /**
   * The import path of the package: the path of the nearest go.mod's module followed by the folder's path below it; with no
   * go.mod, the folder's path below a GOPATH src folder. Null when neither holds it.
   */
  public String getImportPath(boolean withVendoring) {
    VirtualFile directory = myDirectory == null ? null : myDirectory.getVirtualFile();
    if (directory == null) return null;
    for (VirtualFile dir = directory; dir != null; dir = dir.getParent()) {
      VirtualFile goMod = dir.findChild("go.mod");
      if (goMod != null && !goMod.isDirectory()) {
        try {
          Matcher matcher = MODULE_LINE.matcher(new String(goMod.contentsToByteArray(), StandardCharsets.UTF_8));
          if (!matcher.find()) return null;
          String relative = directory.getPath().substring(dir.getPath().length());
          return matcher.group(1) + relative;
        }
        catch (java.io.IOException e) {
          return null;
        }
      }
      if (withVendoring && "vendor".equals(dir.getName()) && dir != directory) {
        return directory.getPath().substring(dir.getPath().length() + 1);
      }
    }
    String goPath = System.getenv("GOPATH");
    List<String> roots = new ArrayList<>();
    if (goPath != null) roots.addAll(List.of(goPath.split(java.io.File.pathSeparator)));
    roots.add(System.getProperty("user.home") + "/go");
    for (String root : roots) {
      String src = root + "/src/";
      if (directory.getPath().startsWith(src)) return directory.getPath().substring(src.length());
    }
    return null;
  }

  public PsiDirectory getDirectory() {
    return myDirectory;
  }

  public String getName() {
    return myName;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GoPackage p && Objects.equals(myDirectory, p.myDirectory) && Objects.equals(myName, p.myName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myDirectory, myName);
  }

  /** The package's Go files (those of its folder with its package clause). */
  public java.util.List<com.intellij.psi.PsiFile> files() {
    java.util.List<com.intellij.psi.PsiFile> result = new java.util.ArrayList<>();
    find(file -> !result.add(file));
    return result;
  }

  /** The first of the package's Go files that passes the test, or null. */
  public com.intellij.psi.PsiFile find(java.util.function.Predicate<com.intellij.psi.PsiFile> test) {
    if (myDirectory == null) return null;
    for (com.intellij.psi.PsiFile file : myDirectory.getFiles()) {
      if (file instanceof GoFile goFile && Objects.equals(goFile.getPackageName(), myName) && test.test(file)) return file;
    }
    return null;
  }

  public com.intellij.openapi.project.Project getProject() {
    return myDirectory.getProject();
  }

  /** Hands the package's Go files to the processor until it returns false; false when it stopped. */
  public boolean processFiles(com.intellij.util.Processor<? super com.intellij.psi.PsiFile> processor) {
    return find(file -> !processor.process(file)) == null;
  }
}
