/*
 * Performs early Go project setup that is needed before other Go work: it queues a vendor
 * directory recalculation for when indexing ends, subscribes to per-module Go support changes so
 * that SDK-dependent state, libraries and resolve caches are refreshed, and enables the
 * exportability sorter in structure trees once per application.
 */
package com.selradex.project;

import com.selradex.GoLibrariesUtil;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdkService;
import com.selradex.tree.GoExportabilitySorter;
import com.selradex.util.GoUtil;
import com.selradex.vendor.GoVendorDirectoriesCollector;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.ide.util.RunOnceUtil;
import com.intellij.ide.util.treeView.smartTree.TreeStructureUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.util.EmptyRunnable;

import org.jetbrains.annotations.NotNull;

final class GoPluginUrgentConfigurator implements StartupActivity.DumbAware {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoPluginUrgentConfigurator.class);

  private static final String ENABLED_EXPORTABILITY_SORTER = "go.enabled.exportability.sorter";

  @Override
  public void runActivity(@NotNull Project project) {
    if (project.isDisposed()) {
      LOG.debug("Urgent config: skipping: project disposed");
      return;
    }

    LOG.debug("Urgent config: start");

    // Vendor directory recalculation needs indexes, so it waits until the project leaves dumb
    // mode.
    DumbService.getInstance(project).runWhenSmart(() -> {
      LOG.debug("Urgent config: smart mode: recalculating vendor directories");
      GoVendorDirectoriesCollector.getInstance(project).requestVendorDirectoriesRecalculation();
    });

    // The handler gets the module m and a batch flag; batch updates and a disposed project cause
    // the whole refresh to be skipped.
    project.getMessageBus().simpleConnect().subscribe(GoModuleSettings.GO_SUPPORT_TOPIC, (m, batchUpdate) -> {
      LOG.debug("Urgent config: on GO_SUPPORT_TOPIC: start");

      if (batchUpdate || project.isDisposed()) {
        LOG.debug("Urgent config: on GO_SUPPORT_TOPIC: skipping: batch update or disposed");
        return;
      }

      // The modification count is bumped and the resolve cache cleared even when m is disposed;
      // only the library update requires a live module.
      GoSdkService.getInstance(project).incModificationCount();
      if (!m.isDisposed()) {
        LOG.debug("Urgent config: on GO_SUPPORT_TOPIC: updating libraries");
        GoLibrariesUtil.updateLibraries(project, RootsChangeRescanningInfo.RESCAN_DEPENDENCIES_IF_NEEDED, EmptyRunnable.getInstance(), null);
      } else {
        LOG.debug("Urgent config: on GO_SUPPORT_TOPIC: skipping libraries update: module disposed");
      }
      LOG.debug("Urgent config: on GO_SUPPORT_TOPIC: clean resolve cache");
      GoUtil.cleanResolveCache(project);

      LOG.debug("Urgent config: on GO_SUPPORT_TOPIC: done");
    });

    // Stores true under the property name derived from the sorter's name, once per application, so
    // if a user turns the sorter off later, it stays off.
    RunOnceUtil.runOnceForApp(ENABLED_EXPORTABILITY_SORTER, () -> PropertiesComponent.getInstance()
      .setValue(TreeStructureUtil.getPropertyName(GoExportabilitySorter.INSTANCE.getName()), true));

    LOG.debug("Urgent config: done");
  }
}
