/*
 * Schedules changes to a Go project's roots and libraries, and refreshes its project model.
 * updateLibraries wraps the caller's root-changing runnable in a write action run on the UI
 * thread. It goes through makeRootsChange with the caller's rescan info when the
 * dependencies-cache registry flag is on, except in headless runs where tasks are not kept
 * asynchronous. Otherwise it takes a synchronous path that a static flag guards against nested
 * roots changes. updateProjectModel runs the caller's runnable and then the Vgo workspace model
 * updater, normally on a pooled thread, and always closes its diagnostic tracker.
 */
package com.selradex;

import com.selradex.log.LoggingKt;
import com.selradex.project.GoActivityKey;
import com.selradex.vgo.project.workspaceModel.VgoWorkspaceModelUpdater;
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.impl.CoreProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.roots.ex.ProjectRootManagerEx;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.platform.backend.observation.TrackingUtil;
import com.intellij.util.ModalityUiUtil;
import com.intellij.util.TimeoutUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoLibrariesUtil {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoLibrariesUtil.class);

  /**
   * Static, so shared by every project. It is true while a synchronous roots change runs, so a
   * call that reaches that block during an outer one runs its change directly.
   */
  private static final AtomicBoolean myRootsChangeInProgress = new AtomicBoolean();

  public static void updateLibraries(@NotNull Project project,
                                     @NotNull RootsChangeRescanningInfo info,
                                     @NotNull Runnable changeRoots,
                                     @Nullable Runnable afterCallback) {
    // On a disposed project nothing is scheduled and afterCallback never runs.
    if (project.isDisposed()) {
      LOG.debug("Libraries update: project is disposed");
      return;
    }

    Application app = ApplicationManager.getApplication();
    // True only in headless runs whose tasks are not kept asynchronous. It forces the synchronous
    // path below and the run-immediately-if-possible scheduling at the end.
    boolean goTest = app.isHeadlessEnvironment() && !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode();
    Runnable doUpdateLibraries;
    // The registry key is read with false as its default.
    if (Registry.is("use.dependencies.cache.service", false) && !goTest) {
      LOG.debug("Libraries update: using dependencies cache service");
      doUpdateLibraries = () -> {
          // The project is checked again because this runnable executes later, and the project may
          // be disposed by then.
          if (!project.isDisposed()) {
            WriteAction.run(() -> {
              LOG.debug("Libraries update (dependencies cache service): make roots change");
              ProjectRootManagerEx.getInstanceEx(project).makeRootsChange(changeRoots, info);
            });
            // The callback runs after the write action has returned, so it sees the roots change
            // already committed.
            if (afterCallback != null) {
              LOG.debug("Libraries update (dependencies cache service): run after callback");
              afterCallback.run();
            }
          }
          else {
            LOG.debug("Libraries update (dependencies cache service): project is disposed");
          }
        };
    }
    else {
      LOG.debug("Libraries update: using synchronous roots change");
      doUpdateLibraries = () -> {
        if (!project.isDisposed()) {
          WriteAction.run(() -> {
          // Example: an outer call reads false, sets true and calls makeRootsChange. A call
          // reaching here meanwhile reads true and just runs changeRoots inside the outer change.
          boolean wasRunning = myRootsChangeInProgress.getAndSet(true);
          try {
            if (wasRunning) {
              LOG.debug("Libraries update (synchronous): roots change in progress");
              changeRoots.run();
            }
            else {
              LOG.debug("Libraries update (synchronous): make roots change");
              // This path ignores the caller's info and always asks for a total rescan.
              ProjectRootManagerEx.getInstanceEx(project).makeRootsChange(changeRoots, RootsChangeRescanningInfo.TOTAL_RESCAN);
            }
          }
          finally {
            LOG.debug("Libraries update (synchronous): roots change finished");
            // This restores the previous value, not false, so an inner call leaves the outer
            // call's flag set.
            myRootsChangeInProgress.set(wasRunning);
          }
        });
          if (afterCallback != null) {
            LOG.debug("Libraries update (synchronous): after callback");
            afterCallback.run();
          }
        }
        else {
          LOG.debug("Libraries update (synchronous): project is disposed");
        }
      };
    }

    TrackingUtil.trackActivity(project, GoActivityKey.INSTANCE, () -> {
      if (goTest) {
        LOG.debug("Libraries update: run synchronously in headless mode");
        // invokeLaterIfNeeded runs the update at once when already on the UI thread and otherwise
        // queues it.
        ModalityUiUtil.invokeLaterIfNeeded(ModalityState.defaultModalityState(), doUpdateLibraries);
      }
      else {
        LOG.debug("Libraries update: run asynchronously");
        // invokeLater always queues the update, even when called from the UI thread.
        app.invokeLater(doUpdateLibraries);
      }
    });
  }

  public static void updateProjectModel(@NotNull Project project, @NotNull Runnable changeRoots) {
    if (project.isDisposed()) {
      LOG.debug("Project model update: project is disposed");
      return;
    }

    // The early return above happens before registration. After it, every path in the runnable
    // must call activityFinished.
    ProjectInitializationDiagnosticService.ActivityTracker activityTracker =
        ProjectInitializationDiagnosticService.registerTracker(project, "GoLibrariesUtil.updateProjectModel");

    LOG.debug("Project model update requested", LoggingKt.logStacktrace());
    Application app = ApplicationManager.getApplication();

    Runnable doUpdateProjectModel = () -> {
      if (project.isDisposed()) {
        LOG.debug("Project model update: project is disposed (runnable)");
        activityTracker.activityFinished();
        return;
      }

      try {
        LOG.debug("Project model update: make roots change");
        changeRoots.run();
        // The elapsed time of the updater alone is logged. It excludes changeRoots.
        long measuredTime = TimeoutUtil.measureExecutionTime(() ->
                                                               new VgoWorkspaceModelUpdater(project).update());
        LOG.debug("VgoWorkspaceModelUpdater.update time: ", measuredTime);
      } finally {
        LOG.debug("Project model update: finish");
        activityTracker.activityFinished();
      }
    };

    // In unit test mode the update runs on the calling thread, so it has finished when this method
    // returns.
    if (app.isUnitTestMode()) {
      LOG.debug("Project model update: run synchronously in unit test mode");
      doUpdateProjectModel.run();
    }
    else {
      LOG.debug("Project model update: run asynchronously");
      app.executeOnPooledThread(doUpdateProjectModel);
    }
  }
}
