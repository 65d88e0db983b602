/*
 * Builds synthetic libraries out of Go module dependencies so their source files can be attached
 * to a project. The abstract library keys each dependency with a valid root by that root, and
 * those roots become its source roots, with files filtered through its own exclusion rule. One
 * subclass labels the library by a single module and the other by a go.work workspace, and each
 * adds that identity to equality. The top-level static helpers check whether a dependency lives
 * under a project content root and decide exclusions for a cache-style directory layout.
 */
package com.selradex.vgo.project;

import com.selradex.GoFileType;
import com.selradex.project.GoSyntheticLibrary;
import com.selradex.util.GoUtil;
import com.intellij.icons.AllIcons;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.io.FileUtilRt;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.JBIterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class VgoLibraryRootsProvider {
  /**
   * True only when the dependency has a root and some content root is that root or one of its
   * ancestors (strict is false, so equality counts); an empty array gives false.
   */
  public static boolean hasRootInsideProject(@NotNull VgoDependency dependency, VirtualFile @NotNull [] contentRoots) {
    VirtualFile root = dependency.getRoot();
    return root != null && ContainerUtil.exists(contentRoots, contentRoot -> VfsUtilCore.isAncestor(contentRoot, root, false));
  }

  /**
   * Directories are excluded only when named "cache" and a strict child of the root, and every
   * file except go.mod is excluded; isRoot and hasParentAndGrandparent are never consulted, and
   * isStrictRootChild is only evaluated for directories named "cache" thanks to short-circuiting.
   */
  public static boolean shouldExclude(boolean dir,
                                      @NotNull String filename,
                                      @NotNull BooleanSupplier isRoot,
                                      @NotNull BooleanSupplier isStrictRootChild,
                                      @NotNull BooleanSupplier hasParentAndGrandparent) {
    if (dir) {
      return "cache".contentEquals(filename) && isStrictRootChild.getAsBoolean();
    }

    return !"go.mod".contentEquals(filename);
  }

  /**
   * Equality and hashing depend only on the set of dependency roots, not on the dependency objects
   * mapped to them.
   */
  public abstract static class VgoDependenciesLibrary extends GoSyntheticLibrary implements ItemPresentation {
    @NotNull
    private final Map<VirtualFile, VgoDependency> myDependencies;

    protected VgoDependenciesLibrary(@NotNull @NonNls String id, @NotNull Collection<VgoDependency> dependencies) {
      super(id, VgoDependenciesLibrary::shouldExclude);
      // Dependencies with a null or invalid root are dropped, and the map is wrapped read-only, so
      // both getSourceRoots and getDependencies expose views that callers cannot modify.
      myDependencies = Collections.unmodifiableMap(JBIterable.from(dependencies)
                                                     .filter(it -> it.getRoot() != null && it.getRoot().isValid())
                                                     .toMap(VgoDependency::getRoot, it -> it));
    }

    @Override
    public @NotNull Collection<VirtualFile> getSourceRoots() {
      return myDependencies.keySet();
    }

    public @NotNull Map<VirtualFile, VgoDependency> getDependencies() {
      return myDependencies;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      // The exact class check means a module library never equals a workspace library, even with
      // identical roots.
      if (o == null || getClass() != o.getClass()) return false;
      VgoDependenciesLibrary library = (VgoDependenciesLibrary)o;
      return myDependencies.keySet().equals(library.myDependencies.keySet());
    }

    @Override
    public int hashCode() {
      // The hash covers only the root set, matching equals.
      return Objects.hash(myDependencies.keySet());
    }

    @Override
    public String toString() {
      String id = getComparisonId();
      // Falls back to the default identity string when no comparison id is available.
      return id != null ? id : super.toString();
    }

    public static boolean shouldExclude(boolean dir,
                                        @NotNull String filename,
                                        @NotNull BooleanSupplier isRoot,
                                        @NotNull BooleanSupplier isStrictRootChild,
                                        @NotNull BooleanSupplier hasParentAndGrandparent) {
      // Directories are never excluded here, so traversal always descends and only individual
      // files are filtered.
      if (dir) {
        return false;
      }

      // Since && binds tighter than ||, this reads "ignored, or neither go.mod nor Go source":
      // "README.md" is excluded, while "go.mod" and "main.go" are kept unless GoUtil.fileToIgnore
      // rejects them.
      return GoUtil.fileToIgnore(filename) || !"go.mod".contentEquals(filename) && !isGoSourceFile(filename);
    }

    private static boolean isGoSourceFile(@NotNull String fileName) {
      // A registry flag chooses between a lookup through the file type manager's name associations
      // and a plain check for the "go" extension.
      if (Registry.is("go.modules.use.file.type.by.file.name.method")) {
        return FileTypeManager.getInstance().getFileTypeByFileName(fileName) == GoFileType.INSTANCE;
      }
      return FileUtilRt.extensionEquals(fileName, "go");
    }
  }

  public static final class VgoModuleDependenciesLibrary extends VgoDependenciesLibrary {
    @NotNull
    private final String myModuleName;

    public VgoModuleDependenciesLibrary(@NotNull VgoModule module,  @NotNull Collection<VgoDependency> dependencies) {
      // The id comes from the module root URL, so two libraries for the same module root share an
      // id.
      super("VgoModuleDependenciesLibrary::" + module.getRoot().getUrl(), dependencies);
      myModuleName = module.getImportPath();
    }

    @Override
    public @NotNull String getPresentableText() {
      return "Go Modules <" + myModuleName + ">";
    }

    @Override
    public @NotNull Icon getIcon(boolean unused) {
      return AllIcons.Nodes.PpLib;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      // Adds the import path to the base comparison of root sets.
      if (!super.equals(o)) return false;
      VgoModuleDependenciesLibrary library = (VgoModuleDependenciesLibrary)o;
      return myModuleName.equals(library.myModuleName);
    }

    @Override
    public int hashCode() {
      return Objects.hash(super.hashCode(), myModuleName);
    }
  }

  public static final class VgoWorkspaceDependenciesLibrary extends VgoDependenciesLibrary {
    @NotNull
    private final Project myProject;
    @NotNull
    private final VgoWorkspace myWorkspace;
    @NotNull
    private final List<VgoModule> myMainModules = new ArrayList<>();

    public VgoWorkspaceDependenciesLibrary(@NotNull Project project,
                                           @NotNull VgoWorkspace workspace,
                                           @NotNull Collection<String> workspaceUrls,
                                           @NotNull Collection<VgoModule> mainModules,
                                           @NotNull Collection<VgoDependency> externalDependencies) {
      // createId appends the workspace URL to the given collection, so it must be mutable and
      // shared across constructions to tell repeated workspaces apart.
      super(createId(workspace, workspaceUrls), externalDependencies);
      myProject = project;
      myWorkspace = workspace;
      myMainModules.addAll(mainModules);
    }

    private static @NotNull String createId(@NotNull VgoWorkspace workspace, @NotNull Collection<String> urls) {
      String url = workspace.getRoot().getUrl();
      // Counts earlier uses of this URL before recording it: with an empty collection the id is
      // "VgoWorkspaceDependenciesLibrary::" + url, and a second library for the same URL gets
      // "VgoWorkspaceDependenciesLibrary::1::" + url.
      long count = ContainerUtil.count(urls, it -> it.equals(url));
      urls.add(url);
      if (count == 0) {
        return "VgoWorkspaceDependenciesLibrary::" + url;
      }
      else {
        return "VgoWorkspaceDependenciesLibrary::" + count + "::" + url;
      }
    }

    @Override
    public @NotNull String getPresentableText() {
      VirtualFile[] contentRoots = ProjectRootManager.getInstance(myProject).getContentRoots();
      VirtualFile goWork = myWorkspace.getGoWork();
      // The go.work file is shown relative to the content root only when the project has exactly
      // one; otherwise, or when go.work lies outside that root and the relative path is null, its
      // full presentable URL is used.
      String relativePath = contentRoots.length == 1 ? VfsUtilCore.getRelativePath(goWork, contentRoots[0]) : null;
      return "Go Workspace <" + ObjectUtils.notNull(relativePath, goWork.getPresentableUrl()) + ">";
    }

    @Override
    public @NotNull Icon getIcon(boolean unused) {
      return AllIcons.Nodes.PpLibFolder;
    }

    @NotNull
    Collection<VgoModule> getMainModules() {
      // Returns the internal list itself, so callers see the modules passed at construction.
      return myMainModules;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      // The project and the main modules take no part in equality; only the root set and the
      // workspace do.
      if (!super.equals(o)) return false;
      VgoWorkspaceDependenciesLibrary library = (VgoWorkspaceDependenciesLibrary)o;
      return myWorkspace.equals(library.myWorkspace);
    }

    @Override
    public int hashCode() {
      return Objects.hash(super.hashCode(), myWorkspace);
    }
  }
}
