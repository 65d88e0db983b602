/*
 * Keeps one module's Go module data current: it finds go.mod and go.work files, gathers module
 * info for them asynchronously, stores it in the project-wide registry, then starts a dependency
 * download and a toolchain scan. A registry flag picks between two schedulers. The legacy one uses
 * PSI and VFS listeners that feed a debounced queue keyed by file set. The other registers a
 * modules-aware object with the external system project tracker and marks it dirty. A nested
 * progress manager keeps one indicator per task key and publishes before/after refresh events. A
 * separate listener watches the dependencies root outside its cache directory, and the static
 * start/finish methods pause and resume it.
 */
package com.selradex.vgo;

import com.selradex.log.LoggingKt;
import com.selradex.project.GoActivityKey;
import com.selradex.sdk.GoSdkService;
import com.selradex.vendor.GoVendoringUtil;
import com.selradex.vgo.mod.VgoFileType;
import com.selradex.vgo.mod.psi.VgoFile;
import com.selradex.vgo.mod.quickfix.VgoModuleDownloader;
import com.selradex.vgo.project.VgoModulesRegistry;
import com.selradex.vgo.sdk.VgoToolchainService;
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectTracker;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemRefreshStatus;
import com.intellij.openapi.externalSystem.model.ProjectSystemId;
import com.intellij.openapi.externalSystem.util.AbstractCrcCalculator;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.impl.CoreProgressManager;
import com.intellij.openapi.progress.util.ProgressIndicatorBase;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.vfs.AsyncFileListener;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.events.VFileContentChangeEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileCopyEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileCreateEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileDeleteEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileMoveEvent;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;
import com.intellij.platform.backend.observation.TrackingUtil;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiTreeChangeAdapter;
import com.intellij.psi.PsiTreeChangeEvent;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.util.Alarm;
import com.intellij.util.concurrency.NonUrgentExecutor;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.indexing.DumbModeAccessType;
import com.intellij.util.messages.Topic;
import com.intellij.util.ui.update.MergingUpdateQueue;
import com.intellij.util.ui.update.Update;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;

import kotlinx.coroutines.CoroutineScope;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;
import org.jetbrains.concurrency.CancellablePromise;
import org.jetbrains.concurrency.Promise;

import static com.selradex.log.LoggingKt.logItems;
import static com.selradex.log.LoggingKt.logPath;
import static com.intellij.openapi.externalSystem.autoimport.ExternalSystemRefreshStatus.CANCEL;
import static com.intellij.openapi.externalSystem.autoimport.ExternalSystemRefreshStatus.FAILURE;
import static com.intellij.openapi.externalSystem.autoimport.ExternalSystemRefreshStatus.SUCCESS;
import static com.intellij.openapi.progress.ProgressManager.checkCanceled;
import static com.intellij.openapi.util.io.NioFiles.toPath;
import static com.intellij.util.PathUtil.toSystemIndependentName;
import static com.intellij.util.containers.ContainerUtil.exists;
import static com.intellij.util.containers.ContainerUtil.map2SetNotNull;
import static com.intellij.util.ui.update.MergingQueueUtil.queueTracked;
import static org.jetbrains.concurrency.Promises.resolvedPromise;

/**
 * Acts as the parent disposable for the queue, the progress manager and every listener created in
 * the constructor, so they all end together with it.
 */
public class VgoStatusTracker implements Disposable {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoStatusTracker.class);
  final Module myModule;
  /**
   * Updates with equal task keys merge here, so bursts of requests for the same file set collapse
   * into one run.
   */
  private final MergingUpdateQueue myUpdateDependenciesQueue;
  final VgoUpdateProgressManager myUpdateProgressManager;
  private final ModuleCacheUpdatesListener myModuleCacheUpdatesListener;
  private final VgoModuleDownloader myModuleDownloader;
  /**
   * Set only when the new scheduler is chosen in the constructor; it stays null in legacy mode,
   * hence the null check before marking it dirty.
   */
  private VgoModulesAware myVgoModulesAware = null;
  /**
   * A key for a full rescan; per-file keys come from getTaskKey as bracketed sorted path lists, so
   * they never equal this string.
   */
  static final String ALL_MODULES_UPDATE_DEPENDENCIES_TASK = "go.vgo.all.modules.status.task";
  /**
   * GoModFileCrcCalculator checks against this id so it only applies to files of this external
   * system.
   */
  static final ProjectSystemId VGO_MODULES_SYSTEM_ID = new ProjectSystemId("GO MODULES");

  public VgoStatusTracker(@NotNull Module module, @NotNull CoroutineScope cs, @NotNull Disposable parentDisposable) {
    // Registered first so that every child later created with this as parent is torn down when the
    // parent is disposed.
    Disposer.register(parentDisposable, this);
    myModule = module;
    // A 1000 ms delay with the timer restarted on each add, so the queue flushes only after
    // requests stop arriving for a second; updates run on a pooled thread.
    myUpdateDependenciesQueue = new MergingUpdateQueue("Collect Go modules dependencies", 1000, true, null, this,
                                                       null, Alarm.ThreadToUse.POOLED_THREAD).setRestartTimerOnAdd(true);
    // In headless runs that keep tasks synchronous, pass-through makes queued updates execute
    // immediately instead of after the delay.
    if (ApplicationManager.getApplication().isHeadlessEnvironment() && !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode()) {
      myUpdateDependenciesQueue.setPassThrough(true);
    }
    myUpdateProgressManager = new VgoUpdateProgressManager(myModule, this);
    Project project = module.getProject();
    myModuleDownloader = new VgoModuleDownloader(project, module, this);
    // The flag is read here once, and it is read again on every call of
    // scheduleUpdatingDependenciesOfAllModules.
    if (Registry.is("go.modules.enable.legacy.go.list.scheduler")) {
      LOG.debug("Using legacy go list scheduler");
      // One detector serves both as a PSI tree listener and as an async VFS listener, and both
      // registrations end with this tracker.
      VgoChangeDetector changeDetector = new VgoChangeDetector();
      PsiManager.getInstance(project).addPsiTreeChangeListener(changeDetector, this);
      VirtualFileManager.getInstance().addAsyncFileListener(changeDetector, this);
    }
    else {
      LOG.debug("Using new go list scheduler");
      ExternalSystemProjectTracker projectTracker = ExternalSystemProjectTracker.getInstance(project);
      myVgoModulesAware = VgoAsyncModulesAware.createModulesAware(this, cs);
      projectTracker.register(myVgoModulesAware, this);
      // Activation lets the project tracker start watching this modules-aware project after
      // registration.
      projectTracker.activate(myVgoModulesAware.getProjectId());
    }
    // Created in both scheduler modes, and kept in a field so the static start/finish methods can
    // pause it.
    myModuleCacheUpdatesListener = new ModuleCacheUpdatesListener();
    VirtualFileManager.getInstance().addAsyncFileListener(myModuleCacheUpdatesListener, this);
  }

  public void scheduleUpdatingDependenciesOfAllModules() {
    // Defaults to also downloading dependencies once the update succeeds.
    scheduleUpdatingDependenciesOfAllModules(true);
  }

  public void scheduleUpdatingDependenciesOfAllModules(boolean runDownload) {
    LOG.debug("Scheduling dependencies update for all modules: runDownload=", runDownload);
    // Wrapping the scheduling in a tracked activity lets project observation see Go work in
    // progress.
    TrackingUtil.trackActivity(myModule.getProject(), GoActivityKey.INSTANCE, () -> {
      if (Registry.is("go.modules.enable.legacy.go.list.scheduler")) {
        LOG.debug("Using legacy go list scheduler for Vgo dependencies update");
        // Legacy path: the file list is computed later, inside the queued update, through a
        // non-blocking read action, and the result replaces all modules in the registry rather
        // than only the changed ones.
        scheduleUpdatingDependencies(
          ALL_MODULES_UPDATE_DEPENDENCIES_TASK,
          indicator -> updateDependenciesOfModules(
            nonBlockingReadAction(() -> findAllGoModuleSettingsFiles()),
            vgoModules -> VgoModulesRegistry.getInstance(myModule.getProject()).updateAllModules(myModule, vgoModules),
            indicator,
            runDownload
          )
        );
      }
      else {
        LOG.debug("Using new go list scheduler for Vgo dependencies update");
        // The diagnostic tracker covers only the scheduling step; it is finished right after
        // scheduleProjectRefresh returns, not when the refresh completes.
        ProjectInitializationDiagnosticService.ActivityTracker activityTracker =
          ProjectInitializationDiagnosticService.registerTracker(myModule.getProject(),
                                                                 "VgoStatusTracker.scheduleUpdatingDependenciesOfAllModules(boolean)");
        ExternalSystemProjectTracker projectTracker = ExternalSystemProjectTracker.getInstance(myModule.getProject());
        if (myVgoModulesAware != null) {
          // Marking the project dirty makes the tracker refresh it even when no tracked settings
          // file changed.
          projectTracker.markDirty(myVgoModulesAware.getProjectId());
        }
        projectTracker.scheduleProjectRefresh();
        activityTracker.activityFinished();
      }
    });
  }

  public void scheduleUpdatingDependencies(@NotNull @Unmodifiable Collection<VirtualFile> goModuleSettingsFiles) {
    scheduleUpdatingDependencies(goModuleSettingsFiles, true);
  }

  /**
   * Refreshes only the given settings files, and updateModules is used so that other modules in
   * the registry are left as they are.
   */
  public void scheduleUpdatingDependencies(@NotNull @Unmodifiable Collection<VirtualFile> goModuleSettingsFiles, boolean runDownload) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Schedule dependencies update: runDownload=", runDownload, ", files: ",
                logItems(goModuleSettingsFiles, true, myModule.getProject()));
    }
    List<String> filePaths = ContainerUtil.map(goModuleSettingsFiles, (f) -> f.getPath());
    // The key depends only on the set of paths. For example, [/p/b/go.mod, /p/a/go.mod] in any
    // order gives "[/p/a/go.mod, /p/b/go.mod]", so repeated requests for the same files merge.
    String taskKey = getTaskKey(filePaths);
    scheduleUpdatingDependencies(taskKey, indicator -> updateDependenciesOfModules(
      resolvedPromise(goModuleSettingsFiles),
      vgoModules -> VgoModulesRegistry.getInstance(myModule.getProject()).updateModules(myModule, vgoModules),
      indicator,
      runDownload
    ));
  }

  private void scheduleUpdatingDependencies(@NotNull String taskKey, @NotNull MyUpdater updater) {
    LOG.debug("Scheduling dependencies update: taskKey=", taskKey);
    // The indicator is started before queuing, so an earlier run with the same key is cancelled at
    // once rather than when the queue flushes.
    ProgressIndicatorEx indicator = myUpdateProgressManager.startUpdate(taskKey);
    // The Update identity is the task key, so a newer update with the same key replaces a pending
    // one in the queue.
    queueTracked(myUpdateDependenciesQueue, new Update(taskKey) {
      public void run() {
        ExternalSystemRefreshStatus status;
        // Disposal and cancellation are checked when the queued update actually runs, because the
        // delay can outlast either.
        if (myModule.isDisposed()) {
          LOG.debug("Module was disposed");
          status = CANCEL;
        }
        else if (indicator.isCanceled()) {
          LOG.debug("Update indicator was canceled");
          status = CANCEL;
        }
        else {
          status = updater.apply(indicator);
        }
        // Reached on every branch, so the indicator entry for this key is released whatever the
        // status.
        myUpdateProgressManager.finishUpdate(taskKey, indicator, status);
      }

      // Called when the queue drops this update, for example when a newer one with the same key
      // replaces it. finishUpdate then ignores it if a newer indicator already holds the key.
      public void setRejected() {
        LOG.debug("Update was rejected");
        myUpdateProgressManager.finishUpdate(taskKey, indicator, CANCEL);
      }
    });
  }

  /**
   * Runs on the queue thread and blocks it until the async info lookup reports back. The outcome
   * becomes SUCCESS after the registry is updated, CANCEL on disposal or a CancellationException,
   * and FAILURE on any other error.
   */
  @NotNull
  ExternalSystemRefreshStatus updateDependenciesOfModules(@NotNull Promise<Collection<VirtualFile>> goModuleSettingsFiles,
                                                          @NotNull Consumer<Collection<VgoRootToModule>> updateModulesInRegistry,
                                                          @NotNull ProgressIndicatorEx indicator,
                                                          boolean runDownload) {
    LOG.debug("Update dependencies of modules requested");
    Project project = myModule.getProject();
    if (myModule.isDisposed() || project.isDisposed()) {
      LOG.debug("Module or project was disposed");
      return CANCEL;
    }
    CompletableFuture<ExternalSystemRefreshStatus> result = new CompletableFuture<>();
    goModuleSettingsFiles
      .thenAsync(files -> VgoModuleInfoProvider.getInstance().getInfos(files, myModule, indicator))
      .onSuccess((vgoModules) -> {
        if (LOG.isDebugEnabled()) {
          LOG.debug("Updating dependencies of modules: ", logItems(vgoModules, true, myModule.getProject()));
        }
        // The registry update and follow-ups run under a read lock. Disposal is checked again
        // because the module may have gone away while the infos were being collected.
        ReadAction.run(() -> {
          if (project.isDisposed() || myModule.isDisposed()) {
            LOG.debug("Module or project was disposed");
            result.complete(CANCEL);
          } else {
            updateModulesInRegistry.accept(vgoModules);
            afterDependenciesUpdate(vgoModules, runDownload);
            result.complete(SUCCESS);
          }
        });
      })
      .onError((error) -> {
        // Cancellation is expected when a newer request supersedes this one, so it is logged only
        // at debug level; any other error is logged as an error and reported as FAILURE.
        if (!(error instanceof CancellationException)) {
          LOG.error("Couldn't collect vgo modules info", error);
          result.complete(FAILURE);
        } else {
          LOG.debug("Update was canceled", error);
          result.complete(CANCEL);
        }
      });
    try {
      // Blocks until one of the callbacks above completes the future.
      return result.get();
    }
    catch (ExecutionException exception) {
      LOG.error("Failed to update Go Module dependencies", exception);
      return FAILURE;
    }
    catch (InterruptedException exception) {
      // An interrupted wait is treated as a cancellation, not as a failure.
      LOG.debug("Update was interrupted", exception);
      return CANCEL;
    }
  }

  /**
   * Refreshes started by the module cache listener pass false, so they rescan without starting a
   * download. The toolchain scan always runs.
   */
  void afterDependenciesUpdate(Collection<@NotNull VgoRootToModule> vgoModules, boolean runDownload) {
    if (runDownload) {
      LOG.debug("Launching all dependencies download");
      myModuleDownloader.launchDownloadAllDependenciesIfEnabled(vgoModules);
    }
    LOG.debug("Launching toolchain scan");
    VgoToolchainService vgoToolchainService = myModule.getProject().getService(VgoToolchainService.class);
    vgoToolchainService.launchToolchainScan(myModule);
  }

  @NotNull
  List<VirtualFile> findAllGoModuleSettingsFiles() {
    // RELIABLE_DATA_ONLY allows this index query while indexing is still running. go.work files
    // are appended, then nulls and vendored files are dropped; checkCanceled per element keeps a
    // long list cancellable.
    List<VirtualFile> goModFiles = DumbModeAccessType.RELIABLE_DATA_ONLY.ignoreDumbMode(
      () -> StreamEx.of(FilenameIndex.getVirtualFilesByName("go.mod", myModule.getModuleContentScope()))
        .append(getEnabledGoWorkFiles())
        .filter(f -> {
          checkCanceled();
          return f != null && !GoVendoringUtil.isVendoredFile(f, myModule);
        })
        .toList()
    );
    assert goModFiles != null;
    return goModFiles;
  }

  @NotNull
  private Collection<VirtualFile> getEnabledGoWorkFiles() {
    // go.work files are searched only when the module's SDK supports workspace mode; otherwise the
    // list is empty.
    Collection<VirtualFile> goWorkFilesIfAny =
      (GoSdkService.getInstance(myModule.getProject()).getSdk(myModule).supportsWorkspaceMode())
      ? FilenameIndex.getVirtualFilesByName("go.work", myModule.getModuleContentScope())
      : List.of();
    assert goWorkFilesIfAny != null;
    return goWorkFilesIfAny;
  }

  @NotNull
  static String getTaskKey(@NotNull Collection<String> paths) {
    // The TreeSet both sorts and removes duplicates, so ["/b", "/a", "/b"] yields "[/a, /b]".
    String taskKey = new TreeSet<>(paths).toString();
    assert taskKey != null;
    return taskKey;
  }

  @NotNull
  <T> Promise<T> nonBlockingReadAction(@NotNull Computable<T> action) {
    // On the EDT the action runs synchronously. Outside headless mode the assertion logs an error,
    // but the action still runs.
    if (ApplicationManager.getApplication().isDispatchThread()) {
      LOG.assertTrue(ApplicationManager.getApplication().isHeadlessEnvironment(),
                     "Long blocking processes are prohibited on EDT in non-headless mode");
      Promise<T> promise = resolvedPromise(action.compute());
      assert promise != null;
      return promise;
    }
    // Off the EDT the action runs as a cancellable non-blocking read action that expires when this
    // tracker is disposed, on the non-urgent executor.
    CancellablePromise<T> promise =
      ReadAction
        .nonBlocking(action::compute)
        .expireWith(this)
        .submit(NonUrgentExecutor.getInstance());
    assert promise != null;
    return promise;
  }

  @Override
  public void dispose() {
  }

  /**
   * Maps each task key to its current indicator, so at most one live indicator exists per key, and
   * publishes matching before/after refresh events for the module.
   */
  static class VgoUpdateProgressManager implements Disposable {
    private final Module myModule;
    private final ConcurrentMap<String, ProgressIndicatorEx> myProgressIndicators;
    /**
     * With BroadcastDirection.NONE, events stay on the project bus they are published on.
     */
    @Topic.ProjectLevel
    static final Topic<VgoModuleUpdateProgressListener> UPDATE_PROGRESS_TOPIC =
      new Topic<>(VgoModuleUpdateProgressListener.class, Topic.BroadcastDirection.NONE);

    private VgoUpdateProgressManager(@NotNull Module module, @NotNull Disposable parentDisposable) {
      myProgressIndicators = new ConcurrentHashMap<>();
      Disposer.register(parentDisposable, this);
      myModule = module;
    }

    @NotNull
    ProgressIndicatorEx startUpdate(@NotNull String taskKey) {
      Project myProject = myModule.getProject();
      if (myModule.isDisposed() || myProject.isDisposed()) {
        LOG.debug("startUpdate: module or project is disposed");
        return new ProgressIndicatorBase();
      }
      LOG.debug("startUpdate: taskKey=", taskKey);
      ProgressIndicatorEx indicator = myProgressIndicators.compute(taskKey, (key, alreadyRunProcess) -> {
        if (alreadyRunProcess != null) {
          LOG.debug("alreadyRunProcess != null");
          alreadyRunProcess.cancel();
          myProject.getMessageBus().syncPublisher(UPDATE_PROGRESS_TOPIC).afterRefresh(myModule, CANCEL);
        }
        myProject.getMessageBus().syncPublisher(UPDATE_PROGRESS_TOPIC).beforeRefresh(myModule);
        return new ProgressIndicatorBase();
      });
      assert indicator != null;
      return indicator;
    }

    /**
     * Acts only if the given indicator is still the one stored for the key; returning null removes
     * the entry. SUCCESS or FAILURE is published directly. CANCEL is published only if the
     * indicator was not already cancelled, and the indicator is cancelled first.
     */
    void finishUpdate(@NotNull String taskKey,
                      @NotNull ProgressIndicatorEx indicator,
                      @NotNull ExternalSystemRefreshStatus status) {
      Project myProject = myModule.getProject();
      if (myModule.isDisposed() || myProject.isDisposed()) {
        LOG.debug("finishUpdate: module or project is disposed");
        return;
      }
      LOG.debug("finishUpdate: status=", status, " taskKey=", taskKey);
      myProgressIndicators.compute(taskKey, (key, existingIndicator) -> {
        // A newer startUpdate replaced this indicator and already reported its cancellation, so
        // the newer entry is kept untouched.
        if (existingIndicator != indicator) {
          LOG.debug("finishUpdate: skipping: indicator already exists");
          return existingIndicator;
        }
        if (status != CANCEL) {
          myProject.getMessageBus().syncPublisher(UPDATE_PROGRESS_TOPIC).afterRefresh(myModule, status);
        }
        else if (!indicator.isCanceled()) {
          LOG.debug("finishUpdate: cancellation happened for some external reason");
          indicator.cancel();
          myProject.getMessageBus().syncPublisher(UPDATE_PROGRESS_TOPIC).afterRefresh(myModule, CANCEL);
        }
        return null;
      });
    }

    @Override
    public void dispose() {
      // Cancels every running update. After clear, later finishUpdate calls find no entry equal to
      // their indicator, so they publish nothing.
      myProgressIndicators.values().forEach(ProgressIndicator::cancel);
      myProgressIndicators.clear();
    }

    interface VgoModuleUpdateProgressListener {
      void beforeRefresh(@NotNull Module module);

      void afterRefresh(@NotNull Module module, @NotNull ExternalSystemRefreshStatus status);
    }
  }

  /**
   * Legacy change source. Edits to a VgoFile are saved to disk after a debounce, so the resulting
   * content-change event reaches prepareChange. Structural VFS changes in module content trigger a
   * full rescan, and go.mod content changes trigger an update of just those files.
   */
  private class VgoChangeDetector extends PsiTreeChangeAdapter implements AsyncFileListener {
    private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoChangeDetector.class);
    private final ModuleRootManager myModuleRootManager;
    private final FileDocumentManager myFileDocumentManager;
    private final MergingUpdateQueue mySaveDocumentQueue;

    VgoChangeDetector() {
      myModuleRootManager = ModuleRootManager.getInstance(myModule);
      myFileDocumentManager = FileDocumentManager.getInstance();
      // Saves run on the Swing thread after 2000 ms without further edits. Updates are keyed by
      // file path, so repeated edits to one file merge into a single save.
      mySaveDocumentQueue = new MergingUpdateQueue("Save files to disk", 2000, true, null, VgoStatusTracker.this,
                                                   null, Alarm.ThreadToUse.SWING_THREAD).setRestartTimerOnAdd(true);
    }

    @Override
    public void childAdded(@NotNull PsiTreeChangeEvent event) {
      handlePsiEvent(event.getFile());
    }

    @Override
    public void childRemoved(@NotNull PsiTreeChangeEvent event) {
      handlePsiEvent(event.getFile());
    }

    @Override
    public void childReplaced(@NotNull PsiTreeChangeEvent event) {
      handlePsiEvent(event.getFile());
    }

    @Override
    public void childMoved(@NotNull PsiTreeChangeEvent event) {
      handlePsiEvent(event.getFile());
    }

    private void handlePsiEvent(PsiFile element) {
      if (!(element instanceof VgoFile)) return;
      VirtualFile file = element.getVirtualFile();
      // Light files have no disk file to save, so they are skipped.
      if (file == null || file instanceof LightVirtualFile) return;
      Document document = myFileDocumentManager.getDocument(file);
      // A file with parse errors is not saved, so a half-typed go.mod does not start a refresh.
      if (document != null && isFromMyModule(file) && !PsiTreeUtil.hasErrorElements(element)) {
        LOG.debug("Detected PSI event for file: ", logPath(file, myModule.getProject()));
        mySaveDocumentQueue.queue(Update.create(file.getPath(), () -> myFileDocumentManager.saveDocument(document)));
      }
    }

    @Override
    @Nullable
    public ChangeApplier prepareChange(@NotNull List<? extends @NotNull VFileEvent> events) {
      if (myModule.isDisposed()) return null;
      if (ContainerUtil.or(events, event -> affectsMyModule(event))) {
        return new AsyncFileListener.ChangeApplier() {
          @Override
          public void afterVfsChange() {
            // Disposal is checked again because the applier runs after the VFS change, later than
            // the check in prepareChange.
            if (myModule.isDisposed()) return;
            LOG.debug("VFS changes detected, scheduling dependencies update of all modules");
            scheduleUpdatingDependenciesOfAllModules();
          }
        };
      }
      // Collected into a set, which drops nulls and merges repeated events for the same file.
      Set<VirtualFile> modifiedGoModFiles = map2SetNotNull(events, event -> {
        checkCanceled();
        return isGoModContentChange(event) ? event.getFile() : null;
      });
      if (!modifiedGoModFiles.isEmpty()) {
        return new AsyncFileListener.ChangeApplier() {
          @Override
          public void afterVfsChange() {
            if (myModule.isDisposed()) return;
            if (LOG.isDebugEnabled()) {
              LOG.debug("Detected go.mod file(s) change, scheduling dependencies update of modules: ",
                        logItems(modifiedGoModFiles, true, myModule.getProject()));
            }
            scheduleUpdatingDependencies(modifiedGoModFiles);
          }
        };
      }
      return null;
    }

    /**
     * Deletes are judged by the parent of the deleted file, creates and copies by their target
     * parent, and moves by either parent. Any such event in content matches, whatever the file
     * type.
     */
    private boolean affectsMyModule(@NotNull VFileEvent event) {
      return event instanceof VFileDeleteEvent && isFromMyModule(((VFileDeleteEvent)event).getFile().getParent())
             || event instanceof VFileMoveEvent &&
                (isFromMyModule(((VFileMoveEvent)event).getOldParent()) || isFromMyModule(((VFileMoveEvent)event).getNewParent()))
             || event instanceof VFileCopyEvent && isFromMyModule(((VFileCopyEvent)event).getNewParent())
             || event instanceof VFileCreateEvent && isFromMyModule(((VFileCreateEvent)event).getParent());
    }

    private boolean isFromMyModule(@Nullable VirtualFile virtualFile) {
      return virtualFile != null && myModuleRootManager.getFileIndex().isInContent(virtualFile);
    }

    private boolean isGoModContentChange(@NotNull VFileEvent event) {
      VirtualFile file = event.getFile();
      // The file must be a go.mod file inside this module's content, and the event must change its
      // content rather than create, move or delete it.
      return event instanceof VFileContentChangeEvent && VgoUtil.isGoModFile(file) && isFromMyModule(file);
    }
  }

  /**
   * Shorthand for the function a queued update runs: it takes the update's indicator and returns a
   * refresh status.
   */
  interface MyUpdater extends Function<@NotNull ProgressIndicatorEx, @NotNull ExternalSystemRefreshStatus> {
  }

  /**
   * Used by the auto-import machinery to fingerprint go.mod content. Whitespace and comments are
   * skipped except an exact "// indirect" comment, so reformatting or editing other comments keeps
   * the checksum unchanged, while adding or removing an indirect marker changes it.
   */
  public static final class GoModFileCrcCalculator extends AbstractCrcCalculator {
    private static final String INDIRECT_COMMENT = "// indirect";

    @Override
    public boolean isApplicable(@NotNull ProjectSystemId systemId, @NotNull VirtualFile file) {
      return VGO_MODULES_SYSTEM_ID.equals(systemId) && FileTypeRegistry.getInstance().isFileOfType(file, VgoFileType.INSTANCE);
    }

    @Override
    public boolean isIgnoredToken(@NotNull IElementType tokenType,
                                  @NotNull CharSequence tokenText,
                                  @NotNull ParserDefinition parserDefinition) {
      TokenSet whitespaceTokens = parserDefinition.getWhitespaceTokens();
      TokenSet commentTokens = parserDefinition.getCommentTokens();
      return whitespaceTokens.contains(tokenType) ||
             commentTokens.contains(tokenType) && !INDIRECT_COMMENT.contentEquals(tokenText);
    }
  }

  private class ModuleCacheUpdatesListener implements AsyncFileListener {
    private static final Logger LOG = LoggingKt.logger("#go-project-model", ModuleCacheUpdatesListener.class);
    /**
     * Atomic because it is set from the static methods on any thread and read in prepareChange on
     * a background thread.
     */
    private final AtomicBoolean myPaused = new AtomicBoolean(false);

    @Override
    @Nullable
    public ChangeApplier prepareChange(@NotNull List<? extends @NotNull VFileEvent> events) {
      if (myPaused.get()) {
        LOG.debug("Paused");
        return null;
      }
      // The root is resolved again for each event batch. Without a root, or if it cannot be turned
      // into a path, nothing is scheduled.
      String moduleCacheRootPath = toSystemIndependentName(VgoUtil.getDependenciesRootPath(myModule.getProject(), myModule));
      if (moduleCacheRootPath == null) return null;
      Path moduleCacheRoot = toPath(moduleCacheRootPath);
      Path cacheSubDirectory = moduleCacheRoot != null ? moduleCacheRoot.resolve("cache") : null;
      if (cacheSubDirectory == null) return null;
      // ignore changes only under <path>/cache dir
      if (exists(events, event -> {
        checkCanceled();
        Path path = toPath(event.getPath());
        return path != null && path.startsWith(moduleCacheRoot) && !path.startsWith(cacheSubDirectory);
      })) {
        return new AsyncFileListener.ChangeApplier() {
          @Override
          public void afterVfsChange() {
            if (myModule.isDisposed()) return;
            LOG.debug("Module cache update detected, scheduling dependencies update of all modules");
            scheduleUpdatingDependenciesOfAllModules(false);
          }
        };
      }
      return null;
    }
  }

  /**
   * Pauses the cache listener so that changes made during an explicit cache update do not trigger
   * refreshes. A null module or a module without a tracker makes this a no-op.
   */
  public static void startExplicitModuleCacheUpdate(@Nullable Module module) {
    LOG.debug("Starting explicit module cache update for module: ", module);
    VgoStatusTracker tracker = module != null ? VgoIntegrationManager.getInstance(module.getProject()).getTracker(module) : null;
    if (tracker != null) {
      tracker.myModuleCacheUpdatesListener.myPaused.set(true);
    }
  }

  public static void finishExplicitModuleCacheUpdate(@Nullable Module module) {
    LOG.debug("Finishing explicit module cache update for module: ", module);
    // Unpausing happens in the refresh's finish callback, so VFS events produced by that refresh
    // are still ignored while the listener is paused.
    VirtualFileManager.getInstance().asyncRefresh(() -> {
      VgoStatusTracker tracker = module != null ? VgoIntegrationManager.getInstance(module.getProject()).getTracker(module) : null;
      if (tracker != null) {
        tracker.myModuleCacheUpdatesListener.myPaused.set(false);
      }
    });
  }
}
