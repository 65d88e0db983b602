package com.selradex.util;

import com.selradex.project.GoModuleSettings;
import com.selradex.psi.GoFile;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ThreeState;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Helpers of the Go tools: modules of elements, the system's GOOS and GOARCH, the go tool's file naming rules. */
public final class GoUtil {
  private static final Set<String> KNOWN_OS = Set.of("aix", "android", "darwin", "dragonfly", "freebsd", "hurd", "illumos", "ios", "js",
                                                     "linux", "nacl", "netbsd", "openbsd", "plan9", "solaris", "wasip1", "windows", "zos");
  private static final Set<String> KNOWN_ARCH = Set.of("386", "amd64", "amd64p32", "arm", "armbe", "arm64", "arm64be", "loong64",
                                                       "mips", "mipsle", "mips64", "mips64le", "mips64p32", "mips64p32le", "ppc",
                                                       "ppc64", "ppc64le", "riscv", "riscv64", "s390", "s390x", "sparc", "sparc64", "wasm");

  private GoUtil() {
  }

  public static @Nullable Module module(@Nullable PsiElement element) {
    return element == null ? null : ModuleUtilCore.findModuleForPsiElement(element);
  }

  public static @Nullable Module module(@NotNull Project project, @Nullable VirtualFile file) {
    return file == null ? null : ModuleUtilCore.findModuleForFile(file, project);
  }

  /** Files and folders the go tool ignores: those whose names start with "_" or ".". */
  public static boolean fileToIgnore(@Nullable String fileName) {
    return fileName != null && (fileName.startsWith("_") || fileName.startsWith("."));
  }

  public static boolean isGoFile(@NotNull CharSequence fileName) {
    return fileName.toString().endsWith(".go");
  }

  public static boolean isGo2File(@NotNull String fileName) {
    return fileName.endsWith(".go2");
  }

  /** GOOS of this machine. */
  public static @NotNull String systemOS() {
    String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    if (os.startsWith("windows")) return "windows";
    if (os.startsWith("mac")) return "darwin";
    if (os.contains("freebsd")) return "freebsd";
    if (os.contains("sunos") || os.contains("solaris")) return "solaris";
    return "linux";
  }

  /** GOARCH of this machine. */
  public static @NotNull String systemArch() {
    String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
    return switch (arch) {
      case "x86_64", "amd64" -> "amd64";
      case "aarch64", "arm64" -> "arm64";
      case "x86", "i386", "i486", "i586", "i686" -> "386";
      case "arm" -> "arm";
      case "ppc64le" -> "ppc64le";
      case "s390x" -> "s390x";
      case "riscv64" -> "riscv64";
      default -> arch;
    };
  }

  /** Whether cgo is on by default: for builds for this machine's own system. */
  public static @NotNull ThreeState systemCgo(@NotNull String os, @NotNull String arch) {
    return ThreeState.fromBoolean(os.equals(systemOS()) && arch.equals(systemArch()));
  }

  /**
   * Drops what was resolved in the project's Go code, after a change of SDK, GOPATH or build target. The Go front
   * end stand-in resolves nothing, so there is nothing to drop.
   */
  public static void cleanResolveCache(@NotNull Project project) {
  }

  /**
   * Whether the go tool builds the file for the module's target system: a name suffix _GOOS, _GOARCH or
   * _GOOS_GOARCH (before .go or _test.go) must match, and a //go:build ignore line leaves the file out.
   */
  public static boolean matchedForModuleBuildTarget(@NotNull PsiFile file, @Nullable Module module) {
    GoTargetSystem target = module == null ? null : GoModuleSettings.getInstance(module).getTargetSystem();
    String os = target != null ? target.os : systemOS();
    String arch = target != null ? target.arch : systemArch();
    String name = FileUtil.getNameWithoutExtension(file.getName());
    if (name.endsWith("_test")) name = name.substring(0, name.length() - "_test".length());
    String[] parts = name.split("_");
    int n = parts.length;
    if (n >= 3 && KNOWN_OS.contains(parts[n - 2]) && KNOWN_ARCH.contains(parts[n - 1])) {
      if (!parts[n - 2].equals(os) || !parts[n - 1].equals(arch)) return false;
    }
    else if (n >= 2 && KNOWN_OS.contains(parts[n - 1])) {
      if (!parts[n - 1].equals(os) && !("unix".equals(os))) return false;
    }
    else if (n >= 2 && KNOWN_ARCH.contains(parts[n - 1])) {
      if (!parts[n - 1].equals(arch)) return false;
    }
    String text = file.getText();
    return text == null || !text.lines().takeWhile(line -> !line.startsWith("package ")).anyMatch(line -> line.trim().equals("//go:build ignore"));
  }

  public static boolean isInProject(@NotNull Project project, @NotNull VirtualFile file) {
    return ProjectFileIndex.getInstance(project).isInContent(file);
  }

  public static boolean isInProject(@NotNull PsiFile file) {
    VirtualFile virtualFile = file.getVirtualFile();
    return virtualFile != null && isInProject(file.getProject(), virtualFile);
  }

  /** The module path that a go.mod (or go.work) file declares; null when it declares none. */
  public static @Nullable String getModuleName(@NotNull VirtualFile goModFile) {
    try {
      for (String line : new String(goModFile.contentsToByteArray(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
        String trimmed = line.trim();
        if (trimmed.startsWith("module ") || trimmed.startsWith("module\t")) {
          String name = trimmed.substring("module".length()).trim();
          int comment = name.indexOf("//");
          if (comment >= 0) name = name.substring(0, comment).trim();
          if (name.length() >= 2 && (name.startsWith("\"") && name.endsWith("\"") || name.startsWith("`") && name.endsWith("`"))) {
            name = name.substring(1, name.length() - 1);
          }
          return name.isEmpty() ? null : name;
        }
      }
    }
    catch (IOException ignored) {
    }
    return null;
  }

  /** The folder for the IDE's temporary files of Go runs (built binaries and the like). */
  public static @NotNull Path getGoLandTempDirectory() throws IOException {
    Path dir = Path.of(System.getProperty("java.io.tmpdir"), "GoLand");
    Files.createDirectories(dir);
    return dir;
  }

  /** Whether both files are in the same package: the same folder and package name. */
  public static boolean inSamePackage(@Nullable PsiFile first, @Nullable PsiFile second) {
    if (first == null || second == null) return false;
    VirtualFile a = first.getVirtualFile();
    VirtualFile b = second.getVirtualFile();
    if (a == null || b == null || !Objects.equals(a.getParent(), b.getParent())) return false;
    return !(first instanceof GoFile) || !(second instanceof GoFile) ||
           Objects.equals(((GoFile)first).getPackageName(), ((GoFile)second).getPackageName());
  }

  /** Whether code of the context file sees the unexported names of the file: both are in the same package. */
  public static boolean isDirectlyAccessible(@Nullable PsiFile file, @Nullable PsiFile context) {
    return inSamePackage(file, context);
  }

  public static boolean isBeforeNewLine(@NotNull CharSequence text, int offset) {
    for (int i = offset; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\n') return true;
      if (c != ' ' && c != '\t' && c != '\r') return false;
    }
    return true;
  }

  public static @Nullable String substringAfter(@NotNull String text, char c) {
    int index = text.indexOf(c);
    return index < 0 ? null : text.substring(index + 1);
  }

  /** The files of a scope without Go test files. */
  public static class ExceptTestsScope extends GlobalSearchScope {
    private final GlobalSearchScope myScope;

    public ExceptTestsScope(@NotNull GlobalSearchScope scope) {
      myScope = scope;
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
      return myScope.contains(file) && !file.getName().endsWith("_test.go");
    }

    @Override
    public String getDisplayName() {
      return myScope.getDisplayName() + " without tests";
    }
  }
}
