/*
 * Supplies extra GOPATH roots to the IDE: a set of directories to watch for changes, and one
 * synthetic library per Go module holding that module's GOPATH sources. Both methods collect roots
 * per Go module through GoSdkUtil, and either may return an empty collection. Watching is off in
 * unit-test mode or when whole-GOPATH indexing is disabled, and libraries are off when any
 * GoRootsProvider answers NO. Each library only takes in Go files. It drops roots lying inside
 * project content roots and excludes content roots lying inside its own roots, so no directory
 * ends up both project content and library.
 */
package com.selradex.project;

import com.selradex.GoFileType;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.util.GoUtil;
import com.intellij.icons.AllIcons;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.AdditionalLibraryRootsProvider;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.roots.SyntheticLibrary;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.ThreeState;
import com.intellij.util.containers.ContainerUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Unmodifiable;

public final class GoPathLibraryRootProvider extends AdditionalLibraryRootsProvider {
  private static final Logger LOG = LoggingKt.logger("#go-indexing", GoPathLibraryRootProvider.class);

  @Override
  @NotNull
  public @Unmodifiable Collection<VirtualFile> getRootsToWatch(@NotNull Project project) {
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      LOG.debug("Roots to watch: skipping: unit-test mode");
      return Collections.emptySet();
    }
    else if (!GoProjectLibrariesService.getInstance(project).isIndexEntireGopath()) {
      LOG.debug("Roots to watch: skipping: index entire GOPATH is disabled");
      return Collections.emptySet();
    }
    else {
      // A set, so roots shared by several modules are added once.
      Collection<VirtualFile> result = new HashSet<>();
      for (Module module : GoSdkUtil.getGoModules(project)) {
        result.addAll(GoSdkUtil.getGoPathSources(project, module, true));
        result.addAll(GoSdkUtil.getGoPathBins(project, module, true));
      }
      // Only roots in the local file system are kept for watching.
      List<VirtualFile> rootsToWatch = ContainerUtil.filter(result, VirtualFile::isInLocalFileSystem);
      if (LOG.isDebugEnabled()) {
        LOG.debug("Roots to watch: ", LoggingKt.logItems(rootsToWatch, true, project));
      }
      return rootsToWatch;
    }
  }

  @NotNull
  @Override
  public Collection<SyntheticLibrary> getAdditionalProjectLibraries(@NotNull Project project) {
    // A single NO from any provider disables every library. YES and UNSURE let the loop go on.
    for (GoRootsProvider provider : GoRootsProvider.EP_NAME.getExtensionList()) {
      if (provider.indexGoPathSources(project) == ThreeState.NO) {
        LOG.debug("Project libraries: skipping: provider ", provider.getClass().getSimpleName(), " returned NO");
        return Collections.emptySet();
      }
    }

    Collection<SyntheticLibrary> result = new HashSet<>();
    VirtualFile[] contentRoots = ProjectRootManager.getInstance(project).getContentRoots();
    for (Module module : GoSdkUtil.getGoModules(project)) {
      // Each Go module gets a library, even when its filtered roots turn out empty. Equality
      // includes the module name, so modules with identical roots still give separate entries.
      result.add(new GoPathLibrary(module.getName(), GoSdkUtil.getGoPathSources(project, module, true), contentRoots));
    }

    if (LOG.isDebugEnabled()) {
      LOG.debug("Project libraries: ", LoggingKt.logItems(result, true, project));
    }
    return result;
  }

  private static final class GoPathLibrary extends GoSyntheticLibrary implements ItemPresentation {
    private final @NotNull String myModuleName;
    private final @NotNull Collection<VirtualFile> myRoots;
    private final @NotNull Set<VirtualFile> myExclusions;

    private GoPathLibrary(@NotNull String moduleName, @NotNull Collection<VirtualFile> roots, @NotNull VirtualFile @NotNull ... contentRoots) {
      // Directories are never excluded. A file is excluded when GoUtil marks its name as ignored
      // or its file type is not GoFileType.
      super("GoPathLibrary::" + moduleName, (dir, name, superIsRoot, isArchiveFile, hasDistAndBuildDirs) -> {
        if (dir) return false;
        return GoUtil.fileToIgnore(name) || FileTypeManager.getInstance().getFileTypeByFileName(name) != GoFileType.INSTANCE;
      });

      myModuleName = moduleName;
      // Keeps a root only if it is valid and neither inside nor equal to any content root. For
      // example, a root /home/u/go/src under content root /home/u/go is dropped.
      myRoots = ContainerUtil.filter(
        roots, root -> ContainerUtil.and(contentRoots, contentRoot -> !VfsUtilCore.isAncestor(contentRoot, root, false)) && root.isValid());

      // Content roots that lie under, or equal, a kept library root become exclusions. For
      // example, content root /go/src/app under library root /go/src is excluded from the library.
      myExclusions = Arrays.stream(contentRoots)
        .filter(contentRoot -> ContainerUtil.exists(myRoots,
                                                    libraryRoot -> VfsUtilCore.isAncestor(libraryRoot, contentRoot, false)))
        .collect(Collectors.toSet());
      // Each root's "mod" child, when it exists, is also excluded.
      for (VirtualFile root : myRoots) ContainerUtil.addIfNotNull(myExclusions, root.findChild("mod"));
    }

    @Override
    public @NotNull Collection<VirtualFile> getSourceRoots() {
      return myRoots;
    }

    @Override
    public @NotNull Set<VirtualFile> getExcludedRoots() {
      return myExclusions;
    }

    @Override
    public @NotNull String getPresentableText() {
      return "GOPATH <" + myModuleName + ">";
    }

    @Override
    public @NotNull Icon getIcon(boolean unused) {
      return AllIcons.Nodes.PpLib;
    }

    /**
     * Equality and hashCode both use the module name, roots and exclusions, so HashSet
     * deduplication and library change detection compare all three.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      GoPathLibrary that = (GoPathLibrary)o;
      if (!myModuleName.equals(that.myModuleName)) return false;
      if (!myRoots.equals(that.myRoots)) return false;
      return myExclusions.equals(that.myExclusions);
    }

    @Override
    public int hashCode() {
      int result = myModuleName.hashCode();
      result = 31 * result + myRoots.hashCode();
      result = 31 * result + myExclusions.hashCode();
      return result;
    }

    @Override
    public String toString() {
      // Shows only the first root's path and the root count. The path is null when no roots
      // remain.
      VirtualFile root = ContainerUtil.getFirstItem(myRoots);
      String rootPath = root != null ? root.getPath() : null;
      return "GoPathLibrary{" +
             "moduleName=" + myModuleName +
             ", root='" + rootPath + "'" +
             ", count=" + myRoots.size() +
             "}";
    }
  }
}
