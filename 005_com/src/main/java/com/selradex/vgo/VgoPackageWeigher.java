/*
 * Ranks Go completion and import candidates by where the candidate's file sits relative to the
 * current vgo module. Files in the module's own tree rank highest, then workspace or directly
 * declared dependencies, then the SDK source directory, and everything else gets the default. Both
 * entry points, the completion weigh and the imports weight, go through weight. That method
 * resolves the module and its dependency roots, then walks up the candidate's directory chain. The
 * module pair, the dependency roots and a per-directory weight map are all cached on the given
 * user-data holder, so one holder should describe a single completion position.
 */
package com.selradex.vgo;

import com.selradex.GoLanguage;
import com.selradex.codeInsight.imports.GoImportsWeigher;
import com.selradex.sdk.GoSdkService;
import com.selradex.util.GoUtil;
import com.selradex.vgo.configuration.VgoProjectSettings;
import com.selradex.vgo.project.VgoDependency;
import com.selradex.vgo.project.VgoDependencyImpl;
import com.selradex.vgo.project.VgoModule;
import com.selradex.vgo.project.VgoModulesRegistry;
import com.selradex.vgo.project.VgoWorkspaceModule;
import com.intellij.codeInsight.completion.CompletionLocation;
import com.intellij.codeInsight.completion.CompletionWeigher;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.lang.Language;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VgoPackageWeigher extends CompletionWeigher implements GoImportsWeigher {
  /**
   * Maps each directory already walked to the weight its walk produced, so later candidates
   * sharing ancestors stop at the first cached directory.
   */
  private static final Key<Map<VirtualFile, Integer>> DIR_WEIGHT = Key.create("vgo.package.weigher.dir.weight.cache");
  /**
   * Stored even when either half is null, so a failed lookup is not repeated for the same holder.
   */
  private static final Key<Pair<Module, VgoModule>> VGO_MODULE = Key.create("vgo.package.weigher.vgo.module");
  private static final Key<List<VirtualFile>> VGO_DEP_ROOTS = Key.create("vgo.package.weigher.vgo.dep.roots");

  /**
   * Ordered so the current module outweighs an explicit dependency, which outweighs the SDK, which
   * outweighs everything else.
   */
  private static final int SAME_MODULE_WEIGHT = 3;
  private static final int EXPLICITLY_DEFINED_DEPENDENCY_WEIGHT = 2;
  private static final int SDK_WEIGHT = 1;
  private static final int DEFAULT_WEIGHT = 0;

  @Override
  public Comparable<?> weigh(@NotNull LookupElement element, @NotNull CompletionLocation location) {
    Project project = location.getProject();
    PsiElement position = location.getBaseCompletionParameters().getOriginalPosition();
    Language language = position != null ? position.getLanguage() : null;
    // Returning null here leaves non-Go positions unweighed by this class.
    if (language != GoLanguage.INSTANCE) return null;
    PsiElement completionElement = element.getPsiElement();
    PsiFile file = completionElement != null ? completionElement.getContainingFile() : null;
    // The CompletionLocation itself serves as the user-data holder, so the caches last for this
    // one completion.
    return weight(project, position, file, location);
  }

  @Override
  public boolean isApplicable(@NotNull Project project) {
    return VgoProjectSettings.getInstance(project).isIntegrationEnabled();
  }

  @Override
  public @Nullable Integer weight(@NotNull Project project,
                                  @Nullable PsiElement position,
                                  @Nullable PsiFile fileToWeight,
                                  @NotNull UserDataHolder dataHolder) {
    VirtualFile lookupElementFile = fileToWeight != null ? fileToWeight.getVirtualFile() : null;
    // A candidate with no backing virtual file, or a missing position, gets no weight.
    if (position == null || lookupElementFile == null) return null;
    Pair<Module, VgoModule> moduleInfo = getVgoModule(project, dataHolder, position);
    Module module = moduleInfo.first;
    VgoModule vgoModule = moduleInfo.second;
    // Positions outside an IDE module or outside any vgo module get no weight.
    if (module == null || vgoModule == null) return null;
    // A null source directory never equals a walked directory, so SDK files then fall through to
    // later checks.
    VirtualFile sdkSrcDir = GoSdkService.getInstance(project).getSdk(module).getSrcDir();
    return getWeight(vgoModule.getRoot(), getExplicitlyDefinedDependencyRoots(dataHolder, vgoModule), sdkSrcDir, lookupElementFile, dataHolder);
  }

  private static @NotNull Pair<Module, VgoModule> getVgoModule(@NotNull Project project,
                                                               @NotNull UserDataHolder dataHolder,
                                                               @Nullable PsiElement element) {
    Pair<Module, VgoModule> cached = dataHolder.getUserData(VGO_MODULE);
    if (cached != null) return cached;
    Module module = element != null ? GoUtil.module(element.getOriginalElement()) : null;
    PsiFile file = element != null ? element.getContainingFile() : null;
    // Resolves the vgo module from the IDE module plus the position's own file.
    VgoModule vgoModule = module != null && file != null ? VgoModulesRegistry.getInstance(project).findVgoModule(module, file.getVirtualFile()) : null;
    Pair<Module, VgoModule> result = Pair.create(module, vgoModule);
    dataHolder.putUserData(VGO_MODULE, result);
    return result;
  }

  private static @NotNull List<VirtualFile> getExplicitlyDefinedDependencyRoots(@NotNull UserDataHolder dataHolder, @NotNull VgoModule vgoModule) {
    List<VirtualFile> result = dataHolder.getUserData(VGO_DEP_ROOTS);
    if (result != null) return result;
    result = new ArrayList<>();
    for (VgoDependency dep : vgoModule.getDependencies()) {
      VirtualFile depRoot = dep.getRoot();
      // Indirect dependencies and dependencies without a root are left out, so files under them
      // fall to lower weights.
      if (depRoot != null && (dep instanceof VgoWorkspaceModule || dep instanceof VgoDependencyImpl && !((VgoDependencyImpl)dep).isIndirect())) {
        result.add(depRoot);
      }
    }
    dataHolder.putUserData(VGO_DEP_ROOTS, result);
    return result;
  }

  /**
   * Walks from the candidate's directory up through its parents. It stops at a cached directory,
   * the module root, the SDK source directory, a listed dependency root or a vendor directory. The
   * result is then cached for every directory passed. Example: module root /m, candidate
   * /m/a/b/x.go, empty cache: it visits /m/a/b, /m/a and /m, returns 3 and caches 3 for all three.
   * A later candidate in /m/a/c visits /m/a/c, hits cached /m/a and also caches 3.
   */
  private static int getWeight(@NotNull VirtualFile moduleRoot,
                               @NotNull List<VirtualFile> depRoots,
                               @Nullable VirtualFile sdkSrcDir,
                               @NotNull VirtualFile file,
                               @NotNull UserDataHolder dataHolder) {
    Map<VirtualFile, Integer> weightCache = dataHolder.getUserData(DIR_WEIGHT);
    if (weightCache == null) {
      weightCache = new HashMap<>();
      dataHolder.putUserData(DIR_WEIGHT, weightCache);
    }
    int result = DEFAULT_WEIGHT;

    List<VirtualFile> visited = new ArrayList<>();
    // Non-directory files are weighed by their containing directory.
    if (!file.isDirectory()) file = file.getParent();
    while (file != null) {
      Integer cachedResult = weightCache.get(file);
      if (cachedResult != null) {
        result = cachedResult;
        break;
      }
      // Added before the checks so the matching root itself is cached with its weight.
      visited.add(file);
      if (file.equals(moduleRoot)) {
        result = SAME_MODULE_WEIGHT;
        break;
      }
      // The module root is checked first, so a module inside the SDK tree still scores as the same
      // module.
      if (file.equals(sdkSrcDir)) {
        result = SDK_WEIGHT;
        break;
      }
      VirtualFile f = file;
      if (ContainerUtil.find(depRoots, depRoot -> f.equals(depRoot)) != null) {
        result = EXPLICITLY_DEFINED_DEPENDENCY_WEIGHT;
        break;
      }
      // packages inside a vendor directory keep the default weight
      if (file.isDirectory() && file.getName().equals("vendor")) {
        break;
      }
      // Reaching the top of the tree without any match leaves the default weight.
      file = file.getParent();
    }
    // Directories below a vendor directory or a cache hit receive the same final result.
    for (VirtualFile f : visited) {
      weightCache.put(f, result);
    }
    return result;
  }
}
