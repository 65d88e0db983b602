/*
 * Keeps one VgoStatusTracker per Go module of a project alive while Go modules integration is
 * enabled in VgoProjectSettings. A startup activity calls projectOpened. That method schedules the
 * first switchIntegrationState on the EDT once the project is open, and runs it again whenever
 * VGO_INTEGRATION_TOPIC fires or the GOPROXY_SETTING advanced setting changes.
 * switchIntegrationState creates or disposes the nested VgoIntegrationState. That state owns the
 * module-to-tracker map, subscribes to module and root changes, and keeps the map in step with
 * GoSdkUtil.getGoModules. The public lookups read the volatile state once and return null or do
 * nothing while no state exists.
 */
package com.selradex.vgo;

import com.selradex.log.LoggingKt;
import com.selradex.project.GoModuleSettings;
import com.selradex.project.GoProjectLifecycle;
import com.selradex.sdk.GoSdkService;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.vgo.configuration.VgoProjectSettings;
import com.selradex.vgo.project.workspaceModel.VgoWorkspaceModelAsyncChangeListener;
import com.selradex.vgo.project.workspaceModel.VgoWorkspaceModelUpdater;
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.advanced.AdvancedSettingsChangeListener;
import com.intellij.openapi.progress.impl.CoreProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootEvent;
import com.intellij.openapi.roots.ModuleRootListener;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.KeyWithDefaultValue;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.testFramework.TestModeFlags;
import com.intellij.util.concurrency.NonUrgentExecutor;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresEdt;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One instance per project, obtained through getInstance.
 */
@Service(Service.Level.PROJECT)
public final class VgoIntegrationManager implements Disposable {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoIntegrationManager.class);
  @NotNull private final Project myProject;
  @NotNull private final CoroutineScope myCoroutineScope;
  /**
   * Null before the first switch, while integration is off, and after GOPROXY_MISSING was set; it
   * is written only on the EDT but read from any thread, hence volatile.
   */
  private volatile VgoIntegrationState myState;
  /**
   * Name of a JVM system property read with Boolean.getBoolean; when it is "true", a new state
   * tracks no modules and subscribes to nothing.
   */
  @SuppressWarnings("SpellCheckingInspection") private static final String VGO_DISABLE_STATUS_TRACKING = "go.vgo.disable.status.tracking";
  /**
   * Advanced setting id; a change to it republishes VGO_INTEGRATION_TOPIC from projectOpened.
   */
  public static final String GOPROXY_SETTING = "go.automatic.goproxy.switch";
  /**
   * Test-mode flag read through TestModeFlags; when set, it has the same effect as the system
   * property above.
   */
  public static final Key<Boolean> DISABLE_TRACKERS = Key.create("VgoIntegrationManager.DISABLE_TRACKERS");
  /**
   * Project user data with default false, so get never yields null; nothing in this class sets it
   * back to false once switchIntegrationState sets it.
   */
  public static final Key<Boolean> GOPROXY_MISSING = KeyWithDefaultValue.create("VgoIntegrationManager.GOPROXY_MISSING", false);

  public VgoIntegrationManager(@NotNull Project project,
                               @NotNull CoroutineScope coroutineScope) {
    myProject = project;
    myCoroutineScope = coroutineScope;
  }

  @NotNull
  public static VgoIntegrationManager getInstance(@NotNull Project project) {
    return project.getService(VgoIntegrationManager.class);
  }

  @Nullable
  public VgoStatusTracker getTracker(@Nullable Module module) {
    // Reads the volatile field once, so the null check and the call use the same state even if the
    // EDT replaces it at the same time.
    VgoIntegrationState currentState = myState;
    return currentState != null ? currentState.getStatusTracker(module) : null;
  }

  public void trackModule(@NotNull Module module) {
    LOG.debug("Tracking module: ", module);

    // Same single read as in getTracker; a module passed in while no state exists is not
    // remembered.
    VgoIntegrationState currentState = myState;
    if (currentState != null) {
      currentState.trackModule(module);
    }
  }

  public void untrackModule(@NotNull Module module) {
    LOG.debug("Untracking module: ", module);

    VgoIntegrationState currentState = myState;
    if (currentState != null) {
      currentState.untrackModule(module);
    }
  }

  private void projectOpened() {
    LOG.debug("Project opened");

    // Registry gate; the restore runs on the calling thread, before any integration state exists.
    if (Registry.is("go.restore.modules.registry")) {
      LOG.debug("Restoring modules registry");
      new VgoWorkspaceModelUpdater(myProject).restoreModulesRegistry();
    }

    // runAfterOpened waits until the project is open, and invokeLater moves the switch onto the
    // EDT that switchIntegrationState asserts; the getDisposed condition drops the task if the
    // project closes first.
    StartupManager.getInstance(myProject).runAfterOpened(() ->
          ApplicationManager.getApplication().invokeLater(() -> {
            LOG.debug("Switching integration state on project open");
            switchIntegrationState();
          }, myProject.getDisposed()));
    // Both connections are tied to this manager as parent disposable, so they end when the service
    // is disposed.
    myProject.getMessageBus().connect(this).subscribe(VgoProjectSettings.VGO_INTEGRATION_TOPIC, (VgoProjectSettings.IntegrationListener)() -> {
      LOG.debug("On VGO_INTEGRATION_TOPIC: switching integration state");
      switchIntegrationState();
    });

    ApplicationManager.getApplication().getMessageBus().connect(this).subscribe(AdvancedSettingsChangeListener.TOPIC,
                                                                                (id, oldValue, newValue) -> {
                                      // Only this setting id matters; publishing
                                      // VGO_INTEGRATION_TOPIC synchronously sends the change
                                      // through the same switchIntegrationState handler above.
                                      if (id.equals(GOPROXY_SETTING)) {
                                        LOG.debug("On GOPROXY_SETTING: VGO_INTEGRATION_TOPIC changed: start");
                                        myProject.getMessageBus().syncPublisher(VgoProjectSettings.VGO_INTEGRATION_TOPIC).changed();
                                        LOG.debug("On GOPROXY_SETTING: VGO_INTEGRATION_TOPIC changed: done");
                                      }
                                    });
  }

  @RequiresEdt
  private void switchIntegrationState() {
    ThreadingAssertions.assertEventDispatchThread();

    // Queued or published events can arrive after the project closed, so nothing is created for a
    // disposed project.
    if (myProject.isDisposed()) {
      LOG.debug("Switch integration state: disposed");
      return;
    }
    if (VgoProjectSettings.getInstance(myProject).isIntegrationEnabled()) {
      LOG.debug("Switch integration state: Go modules integration enabled");
      // Once the flag is set, enabling integration no longer recreates a state for this project.
      if (GOPROXY_MISSING.get(myProject)) {
        LOG.debug("Switch integration state: skipping due to GOPROXY_MISSING");
        return;
      }
      // Setting the flag before clearing the state makes every later enabled switch stop at the
      // check above.
      if (VgoUtilKt.needToPatchGoProxyInChina(myProject)) {
        LOG.debug("Switch integration state: setting GOPROXY_MISSING");
        GOPROXY_MISSING.set(myProject, true);
        clearMyState();
      }
      else if (myState == null) {
        LOG.debug("Switch integration state: creating new state");
        myState = new VgoIntegrationState(myProject, myCoroutineScope, this);
      }
    }
    else {
      LOG.debug("Switch integration state: Go modules integration disabled");
      clearMyState();
    }
  }

  /**
   * Disposer.dispose runs VgoIntegrationState.dispose, which marks the state disposed and releases
   * its trackers; the field is nulled in either case.
   */
  private void clearMyState() {
    if (myState != null) {
      Disposer.dispose(myState);
    }
    myState = null;
  }

  @Override
  public void dispose() {
  }

  /**
   * Holds the trackers for a single enabled period; a new instance is built each time integration
   * turns on, and it is registered under the manager's disposable.
   */
  private static final class VgoIntegrationState implements Disposable {
    private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoIntegrationState.class);

    @NotNull private final Project project;
    @NotNull private final CoroutineScope coroutineScope;
    /**
     * Every read and write happens inside a synchronized method of this object, because listeners
     * and the NonUrgentExecutor call in from different threads.
     */
    private final Map<Module, VgoStatusTracker> myVgoModules = new HashMap<>();
    /**
     * Set once in dispose; checked first by each synchronized method that changes or reads the
     * map.
     */
    private volatile boolean disposed = false;

    private VgoIntegrationState(@NotNull Project project,
                                @NotNull CoroutineScope coroutineScope,
                                @NotNull Disposable parentDisposable) {

      // Registering before enabling ties this state's lifetime to the parent, so it is disposed
      // when the manager is.
      Disposer.register(parentDisposable, this);

      this.project = project;
      this.coroutineScope = coroutineScope;

      enableVgoIntegration();
    }

    private synchronized void enableVgoIntegration() {
      if (disposed) {
        LOG.debug("Enable Go modules integration: disposed");
        return;
      }
      // Checked on every construction, so flipping the property only affects states created
      // afterwards.
      if (Boolean.getBoolean(VGO_DISABLE_STATUS_TRACKING)) {
        LOG.debug("Enable Go modules integration: status tracking disabled");
        return;
      }
      if (TestModeFlags.is(DISABLE_TRACKERS)) {
        LOG.debug("Enable Go modules integration: trackers disabled");
        return;
      }

      LOG.debug("Enable Go modules integration: start");
      ProjectInitializationDiagnosticService.ActivityTracker activityTracker =
        ProjectInitializationDiagnosticService.registerTracker(project, "VgoIntegrationState.enableVgoIntegration");

      // When trackers already exist, only the tracked set is refreshed and no listeners are added
      // again; headless runs in synchronous mode do it inline so results are visible at once.
      if (alreadyEnabled()) {
        LOG.debug("Enable Go modules integration: already enabled");
        if (ApplicationManager.getApplication().isHeadlessEnvironment() &&
            !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode()) {
          updateTrackedModules();
        }
        else {
          NonUrgentExecutor.getInstance().execute(this::updateTrackedModules);
        }
        activityTracker.activityFinished();
        return;
      }

      // Deferred until project setup finishes; tryRegister returns false if this state is already
      // disposed, and then trackModFiles is never started.
      GoProjectLifecycle.runWhenProjectSetupFinished(project, () -> {
        LOG.debug("Enable Go modules integration: project setup finished");
        var modFileIsAbsentNotificationManager = new VgoModFileIsAbsentNotificationManager(project);
        boolean ok = Disposer.tryRegister(this, modFileIsAbsentNotificationManager);
        if (ok) {
          modFileIsAbsentNotificationManager.trackModFiles();
        }
      });

      // The initial scan; each Go module gets a tracker and a scheduled dependency update.
      Collection<Module> modules = GoSdkUtil.getGoModules(project);
      for (Module module : modules) {
        trackModule(module);
      }

      // The connection is bound to the coroutine scope rather than to this state, so its handlers
      // can still fire after dispose; the disposed checks in trackModule, untrackModule and
      // updateTrackedModules make those calls do nothing.
      var modulesTrackingConnection = project.getMessageBus().connect(coroutineScope);
      // Fires when Go support of a module is toggled; isGoModule decides whether the module gains
      // or loses its tracker.
      modulesTrackingConnection.subscribe(GoModuleSettings.GO_SUPPORT_TOPIC, (GoModuleSettings.GoSupportListener)(module, __) -> {
        LOG.debug("On GO_SUPPORT_TOPIC: ", module);
        if (GoSdkService.getInstance(module.getProject()).isGoModule(module)) {
          trackModule(module);
        }
        else {
          untrackModule(module);
        }
      });
      modulesTrackingConnection.subscribe(ModuleRootListener.TOPIC, new ModuleRootListener() {
        @Override
        public void rootsChanged(@NotNull ModuleRootEvent event) {
          LOG.debug("On ModuleRootListener.TOPIC: ", event);
          // Root events caused only by workspace model changes are ignored here.
          if (event.isCausedByWorkspaceModelChangesOnly()) {
            LOG.debug("Skipping due to workspace model changes only");
            return;
          }
          // Outside synchronous headless mode the resync runs on a background executor, so the
          // thread that delivers the event is not blocked on this object's monitor.
          if (ApplicationManager.getApplication().isHeadlessEnvironment() &&
              !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode()) {
            updateTrackedModules();
          }
          else {
            NonUrgentExecutor.getInstance().execute(VgoIntegrationState.this::updateTrackedModules);
          }
        }
      });
      new VgoWorkspaceModelAsyncChangeListener(project, coroutineScope).subscribe();
      activityTracker.activityFinished();
    }

    @Nullable
    private synchronized VgoStatusTracker getStatusTracker(@Nullable Module module) {
      // Returns null after dispose even before disableVgoIntegration has released the trackers; a
      // null module finds nothing, because trackModule only inserts non-null keys.
      return !disposed ? myVgoModules.get(module) : null;
    }

    private synchronized void disableVgoIntegration() {
      LOG.debug("Disabling Go modules integration");
      if (!alreadyEnabled()) {
        return;
      }
      // Copies and clears before disposing, so the map is already empty, and alreadyEnabled
      // reports false, while the trackers are released.
      List<VgoStatusTracker> trackers = new ArrayList<>(myVgoModules.values());
      myVgoModules.clear();
      trackers.forEach(Disposer::dispose);
    }

    /**
     * Enabled means at least one tracker exists, so a project with no Go modules counts as not
     * enabled.
     */
    private synchronized boolean alreadyEnabled() {
      return !myVgoModules.isEmpty();
    }

    private synchronized void updateTrackedModules() {
      if (disposed) {
        LOG.debug("Update tracked modules: disposed");
        return;
      }
      LOG.debug("Update tracked modules");
      // A set makes the containment test in the filter below cheap.
      Set<Module> currentModules = new HashSet<>(GoSdkUtil.getGoModules(project));

      // Example: tracked {A, B}, current {B, C}: A is removed and disposed, then B and C pass
      // through trackModule, where B keeps its tracker and C gets a new one.
      Map<Module, VgoStatusTracker> removedModules = ContainerUtil.filter(myVgoModules, given -> !currentModules.contains(given));
      removedModules.keySet().forEach(myVgoModules::remove);
      removedModules.values().forEach(Disposer::dispose);
      currentModules.forEach(this::trackModule);
    }

    private synchronized void trackModule(@NotNull Module module) {
      if (disposed) {
        LOG.debug("Track module: disposed");
        return;
      }
      LOG.debug("Track module: ", module);

      ProjectInitializationDiagnosticService.ActivityTracker activityTracker =
        ProjectInitializationDiagnosticService.registerTracker(project, "VgoIntegrationManager.VgoIntegrationState.trackModule");
      // computeIfAbsent reuses an existing tracker, yet the dependency update is scheduled for new
      // and existing trackers alike.
      VgoStatusTracker vgoStatusTracker = myVgoModules.computeIfAbsent(module, __ -> new VgoStatusTracker(module, coroutineScope, this));
      vgoStatusTracker.scheduleUpdatingDependenciesOfAllModules();
      activityTracker.activityFinished();
    }

    private synchronized void untrackModule(@NotNull Module module) {
      if (disposed) {
        LOG.debug("Untrack module: disposed");
        return;
      }
      LOG.debug("Untrack module: ", module);

      // A module that was never tracked is ignored.
      VgoStatusTracker vgoStatusTracker = myVgoModules.remove(module);
      if (vgoStatusTracker != null) {
        Disposer.dispose(vgoStatusTracker);
      }
    }

    @Override
    public void dispose() {
      LOG.debug("VgoIntegrationManager: dispose");
      // The flag is set first, so any synchronized method entered afterwards returns early, even
      // while disableVgoIntegration is still queued on the executor.
      disposed = true;
      if (ApplicationManager.getApplication().isHeadlessEnvironment() &&
          !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode()) {
        disableVgoIntegration();
      }
      else {
        NonUrgentExecutor.getInstance().execute(this::disableVgoIntegration);
      }
    }
  }

  /**
   * Startup entry point; DumbAware lets it run during indexing, and it hands the project to the
   * service's projectOpened.
   */
  public static final class VgoIntegrationProjectManagerListener implements StartupActivity.DumbAware {

    @Override
    public void runActivity(@NotNull Project project) {
      getInstance(project).projectOpened();
    }
  }
}
