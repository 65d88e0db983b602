/*
 * Keeps, per IDE module of a project, the Go modules found under it keyed by root directory, plus
 * the workspaces derived from them, and serves sorted lookups from these maps. Incremental updates
 * (updateModules) and full replacements (updateAllModules) are applied only when they differ from
 * the stored state. They then go through updateModuleDependencies, which may first refresh the
 * dependencies directory asynchronously before changeRoots runs. restoreModules installs a map at
 * once and marks the state as restored until the next incremental update. Every applied change
 * rebuilds the workspace map and the single-module cache and bumps the modification count, so
 * consumers tracking this registry see the change.
 */
package com.selradex.vgo.project;

import com.selradex.GoLibrariesUtil;
import com.selradex.log.LoggingKt;
import com.selradex.project.GoActivityKey;
import com.selradex.vgo.VgoRootToModule;
import com.selradex.vgo.VgoUtil;
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.impl.CoreProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.SimpleModificationTracker;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.backend.observation.TrackingUtil;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(Service.Level.PROJECT)
public final class VgoModulesRegistry extends SimpleModificationTracker {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoModulesRegistry.class);

  /**
   * Returned collections are ordered by import path alone, e.g. "example.com/a" before
   * "example.com/b".
   */
  private static final Comparator<VgoModule> VGO_MODULE_COMPARATOR = Comparator.comparing(VgoModule::getImportPath);

  @NotNull
  private final Project myProject;
  @NotNull
  private final Map<Module, Map<VirtualFile, VgoModule>> myModules = new HashMap<>(1);
  @NotNull
  private final Map<Module, Map<VirtualFile, VgoWorkspace>> myWorkspaces = new HashMap<>(1);

  /**
   * Cache read by the fast paths of both getModules methods; it holds the sorted modules only
   * while exactly one IDE module is registered and is empty otherwise. It is replaced with a new
   * list rather than edited, so a reader holding the old reference never sees a half-built list.
   */
  private volatile @NotNull List<VgoModule> mySortedVgoModulesList = new ArrayList<>();

  /* Set when modules were restored from entities, reset on the next modules update. */
  private volatile boolean myRestoredFromEntities = false;

  public VgoModulesRegistry(@NotNull Project project) {
    myProject = project;
  }

  public static VgoModulesRegistry getInstance(@NotNull Project project) {
    return project.getService(VgoModulesRegistry.class);
  }

  @NotNull
  public synchronized Collection<VgoModule> getModules() {
    // Fast path for a single module
    if (myModules.size() == 1) {
      return mySortedVgoModulesList;
    }

    // With several IDE modules, all inner maps are flattened and sorted, and the LinkedHashSet
    // drops modules equal to one already added while keeping the sorted order.
    return StreamEx
      .ofValues(myModules)
      .flatMap(m -> m.values().stream())
      .sorted(VGO_MODULE_COMPARATOR)
      .toCollection(LinkedHashSet::new);
  }

  @NotNull
  public synchronized Collection<VgoModule> getModules(@NotNull Module module) {
    // Fast path for a single module
    if (myModules.size() == 1) {
      return mySortedVgoModulesList;
    }

    // An unknown module yields an empty list rather than null.
    Map<VirtualFile, VgoModule> map = myModules.getOrDefault(module, Collections.emptyMap());
    return StreamEx
      .ofValues(map)
      .sorted(VGO_MODULE_COMPARATOR)
      .toList();
  }

  @Nullable
  public synchronized VgoModule findVgoModuleByRoot(@NotNull Module module, @NotNull VirtualFile vgoModuleRoot) {
    Map<VirtualFile, VgoModule> map = myModules.get(module);
    return map == null ? null : map.get(vgoModuleRoot);
  }

  @Nullable
  public synchronized VgoWorkspace findWorkspaceByRoot(@NotNull Module module, @NotNull VirtualFile workspaceRoot) {
    Map<VirtualFile, VgoWorkspace> map = myWorkspaces.get(module);
    return map == null ? null : map.get(workspaceRoot);
  }

  @Nullable
  public VgoModule findVgoModule(@NotNull Module module, @Nullable VirtualFile contextFile) {
    VirtualFile vgoModuleRoot = VgoUtil.findModuleRootSkippingVendor(module, contextFile);
    // If no root is found for the context file the result is null; otherwise the exact root is
    // looked up as a key.
    return vgoModuleRoot != null ? findVgoModuleByRoot(module, vgoModuleRoot) : null;
  }

  @Nullable
  public VgoModuleOrWorkspace findVgoModuleOrWorkspace(@NotNull Module module, @NotNull VirtualFile file) {
    // A go.work file is resolved through the workspace keyed by its parent directory; any other
    // file goes through the Go module that contains it.
    return "go.work".equals(file.getName())
           ? findWorkspaceByRoot(module, file.getParent())
           : findVgoModule(module, file);
  }

  public synchronized void updateModules(@NotNull Module module, @NotNull Collection<VgoRootToModule> vgoModules) {
    LOG.debug("(", module, ") Modules update requested: ", vgoModules.size(), " modules");
    // A disposed module drops both of its maps, and the cache and counter are still refreshed so
    // trackers see that its modules are gone.
    if (module.isDisposed()) {
      LOG.debug("(", module, ") Module is disposed");
      myModules.remove(module);
      myWorkspaces.remove(module);
      updateSortedVgoModulesList();
      incModificationCount();
      return;
    }
    // computeIfAbsent stores an empty inner map for a first-time module even if nothing ends up
    // modified; the returned map is the live one that changeRoots edits.
    Map<VirtualFile, VgoModule> existingModules = myModules.computeIfAbsent(module, k -> new HashMap<>());
    // A change exists when any pair's module differs from what is stored at its root. A null
    // module at a root holding nothing compares equal, so removing an absent root is no change:
    // [(r1, null)] against {} gives false.
    boolean modified = ContainerUtil.or(vgoModules, vgoModule -> {
      VgoModule existingModule = existingModules.get(vgoModule.getRoot());
      return !Comparing.equal(vgoModule.getModule(), existingModule);
    });

    if (modified) {
      LOG.debug("(", module, ") Updating modules in registry: ", vgoModules.size(), " modules");
      // changeRoots may run later, after an asynchronous refresh, so the registry can still show
      // the old state when this method returns.
      updateModuleDependencies(module, () -> changeRoots(module, vgoModules, existingModules));
    }
    myRestoredFromEntities = false;
  }

  private synchronized void changeRoots(@NotNull Module module,
                                        @NotNull Collection<VgoRootToModule> vgoModules,
                                        @NotNull Map<VirtualFile, VgoModule> existingModules) {
    for (VgoRootToModule vgoModule : vgoModules) {
      // A null module in a pair removes its root; a non-null one adds or replaces the entry.
      if (vgoModule.getModule() != null) {
        existingModules.put(vgoModule.getRoot(), vgoModule.getModule());
      }
      else {
        existingModules.remove(vgoModule.getRoot());
      }
    }
    // Workspaces and the cache are rebuilt after the edit so they match the new roots before the
    // counter moves.
    recalculateWorkspaces(module);
    updateSortedVgoModulesList();
    incModificationCount();
    if (LOG.isDebugEnabled()) {
      LOG.debug("(", module, ") Updated modules in registry: ", LoggingKt.logItems(existingModules.values(), true, myProject));
    }
  }

  /**
   * Not synchronized itself; both callers are synchronized changeRoots methods that already hold
   * the registry lock.
   */
  private void recalculateWorkspaces(@NotNull Module module) {
    // recalculate workspaces
    Map<VirtualFile, VgoModule> vgoModules = myModules.get(module);
    if (vgoModules == null) {
      return;
    }

    Map<VirtualFile, VgoWorkspace> workspaces = new HashMap<>();
    for (VgoModule vgoModule : vgoModules.values()) {
      // Several workspace modules of one workspace map to the same root key, so that workspace
      // ends up stored once, the last one seen winning.
      if (vgoModule instanceof VgoWorkspaceModule) {
        VgoWorkspace workspace = ((VgoWorkspaceModule)vgoModule).getWorkspace();
        workspaces.put(workspace.getRoot(), workspace);
      }
    }

    myWorkspaces.put(module, workspaces);
    if (LOG.isDebugEnabled()) {
      LOG.debug("(", module, ") Recalculated workspaces in registry: ", LoggingKt.logItems(workspaces.values(), true, myProject));
    }
  }

  public synchronized void updateAllModules(@NotNull Module module, @NotNull Collection<VgoRootToModule> vgoModules) {
    LOG.debug("(", module, ") All modules update requested: ", vgoModules.size(), " modules");
    if (module.isDisposed()) {
      LOG.debug("(", module, ") Module is disposed");
      myModules.remove(module);
      myWorkspaces.remove(module);
      updateSortedVgoModulesList();
      incModificationCount();
      return;
    }
    // Unlike updateModules, pairs with a null module are simply dropped, and roots absent from the
    // collection disappear because the whole inner map is replaced.
    Map<VirtualFile, VgoModule> newModules = new HashMap<>(ContainerUtil.map2MapNotNull(vgoModules, pair -> {
      return pair.getModule() != null ? pair : null;
    }));
    // An equal map skips the refresh, the update and the counter bump entirely.
    if (!newModules.equals(myModules.get(module))) {
      LOG.debug("Updating all modules in registry: ", vgoModules.size(), " modules");
      updateModuleDependencies(module, () -> changeRoots(module, newModules));
    }
  }

  public void restoreModules(@NotNull Module module, @NotNull Map<VirtualFile, VgoModule> newModules) {
    LOG.debug("(", module, ") Restoring modules to registry");
    // Applied at once without updateModuleDependencies; the flag is set afterwards, so
    // isRestoredFromEntities stays true until the next updateModules call.
    changeRoots(module, newModules);
    myRestoredFromEntities = true;
  }

  private synchronized void changeRoots(@NotNull Module module, @NotNull Map<VirtualFile, VgoModule> newModules) {
    myModules.put(module, newModules);
    recalculateWorkspaces(module);
    updateSortedVgoModulesList();
    incModificationCount();
    if (LOG.isDebugEnabled()) {
      LOG.debug("(", module, ") Set modules in registry: ", LoggingKt.logItems(newModules.values(), true, myProject));
    }
  }

  private void updateModuleDependencies(@NotNull Module module, Runnable changeRoots) {
    var dependenciesRoot = VgoUtil.getDependenciesRoot(myProject, module);
    var activityTracker = ProjectInitializationDiagnosticService
      .registerTracker(myProject, "VgoModulesRegistry.updateModuleDependencies");
    // The refresh path needs a dependencies root and either a non-headless application or headless
    // mode that keeps tasks asynchronous; otherwise the model update runs synchronously on the
    // calling thread.
    if (dependenciesRoot != null &&
        (!ApplicationManager.getApplication().isHeadlessEnvironment() ||
         CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode())) {
      // Refreshes the dependencies directory asynchronously and recursively, and only in its
      // completion callback updates the project model and applies changeRoots, so the model sees
      // the refreshed files. The tracker is finished on both paths only after the update.
      dependenciesRoot.refresh(true, true, () -> {
        TrackingUtil.trackActivity(myProject, GoActivityKey.INSTANCE, () -> GoLibrariesUtil.updateProjectModel(myProject, changeRoots));
        activityTracker.activityFinished();
      });
    }
    else {
      GoLibrariesUtil.updateProjectModel(myProject, changeRoots);
      activityTracker.activityFinished();
    }
  }

  public boolean isRestoredFromEntities() {
    return myRestoredFromEntities;
  }

  private void updateSortedVgoModulesList() {
    List<VgoModule> updatedList = new ArrayList<>();
    // Filled only when exactly one IDE module is registered, matching the fast paths; with zero or
    // several the list stays empty.
    if (myModules.size() == 1) {
      for (Map<VirtualFile, VgoModule> map : myModules.values()) {
        updatedList.addAll(map.values());
      }

      updatedList.sort(VGO_MODULE_COMPARATOR);
    }
    mySortedVgoModulesList = updatedList;
  }
}
