/*
 * Connects one module's Go dependency tracking to the IDE's external-system auto-import. It
 * reports the module's settings files as paths and forwards module refresh events and dumb-mode
 * exit from the project message bus to the auto-import listener. On a reload request it saves all
 * documents, then updates either every module or only the changed ones through VgoModulesRegistry.
 * Each update runs between startUpdate and finishUpdate on the tracker's progress manager, off the
 * calling thread unless headless mode keeps tasks synchronous.
 */
package com.selradex.vgo;

import com.selradex.log.LoggingKt;
import com.selradex.vgo.project.VgoModulesRegistry;
import com.intellij.internal.performanceTests.ProjectInitializationDiagnosticService;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectAware;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectId;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectListener;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectReloadContext;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemRefreshStatus;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.impl.CoreProgressManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;
import com.intellij.util.concurrency.NonUrgentExecutor;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.concurrency.Promise;

/**
 * Every instance is tied to the single module of the VgoStatusTracker it is built from; it holds
 * no state of its own beyond that.
 */
public class VgoModulesAware implements ExternalSystemProjectAware {
    public static final Logger LOG = LoggingKt.logger("#go-project-model", VgoModulesAware.class);

    protected final VgoStatusTracker myTracker;
    /**
     * The id combines the Go modules system id with the module file path, so auto-import state is
     * kept per module.
     */
    protected final ExternalSystemProjectId myModuleId;
    protected final Module myModule;

    /**
     * Package-private, so instances are only created from within this package.
     */
    VgoModulesAware(VgoStatusTracker tracker) {
        myTracker = tracker;
        myModule = tracker.myModule;
        myModuleId = new ExternalSystemProjectId(VgoStatusTracker.VGO_MODULES_SYSTEM_ID, myModule.getModuleFilePath());
    }

    @NotNull
    @Override
    public ExternalSystemProjectId getProjectId() {
        return myModuleId;
    }

    @NotNull
    @Override
    public Set<String> getSettingsFiles() {
        // Any timeout or failure is caught below and yields an empty set, so callers never see an
        // exception from this method.
        try {
            LOG.debug("getSettingsFiles started");
            // The search runs as a non-blocking read action on the non-urgent executor and is
            // cancelled when the tracker is disposed; the caller waits at most 10 seconds for the
            // resulting paths.
            var settingsFiles = ReadAction.nonBlocking(() -> {
                        try {
                            return myTracker.findAllGoModuleSettingsFiles();
                        }
                        catch (Exception e) {
                            LOG.debug("Exception in findAllGoModuleSettingsFiles", e);
                            // Rethrowing makes the promise fail, which reaches the caller as the
                            // ExecutionException handled below.
                            throw e;
                        }
                    })
                    .expireWith(myTracker)
                    .submit(NonUrgentExecutor.getInstance())
                    .then(files -> ContainerUtil.map2Set(files, VirtualFile::getPath))
                    .blockingGet(10, TimeUnit.SECONDS);
            LOG.debug("Settings files: ", LoggingKt.logItems(ContainerUtil.notNullize(settingsFiles), true, myModule.getProject()));
            // notNullize turns a null result from blockingGet into an empty set.
            return ContainerUtil.notNullize(settingsFiles);
        } catch (TimeoutException | ExecutionException e) {
            LOG.debug("Exception while getting settings files", e);
            return Collections.emptySet();
        }
    }

    @Override
    public void subscribe(@NotNull ExternalSystemProjectListener listener, @NotNull Disposable parentDisposable) {
        MessageBus messageBus = myModule.getProject().getMessageBus();
        messageBus.connect(parentDisposable)
                .subscribe(VgoStatusTracker.VgoUpdateProgressManager.UPDATE_PROGRESS_TOPIC, new VgoStatusTracker.VgoUpdateProgressManager.VgoModuleUpdateProgressListener() {
                    @Override
                    public void beforeRefresh(@NotNull Module module) {
                        // The topic is project-wide, so events for other modules are filtered out
                        // by identity; only this module's refreshes reach the listener.
                        if (module == myModule) {
                            LOG.debug("(", module, ") On UPDATE_PROGRESS_TOPIC: beforeRefresh: project reload start");
                            listener.onProjectReloadStart();
                        }
                    }

                    @Override
                    public void afterRefresh(@NotNull Module module, @NotNull ExternalSystemRefreshStatus status) {
                        // Non-success statuses are logged for every module, before the module
                        // filter is applied.
                        if (status != ExternalSystemRefreshStatus.SUCCESS) {
                            LOG.debug("On UPDATE_PROGRESS_TOPIC: afterRefresh status is ", status);
                        }
                        if (module == myModule) {
                            LOG.debug("(", module, ") On UPDATE_PROGRESS_TOPIC: afterRefresh: project reload finish");
                            listener.onProjectReloadFinish(status);
                        }
                    }
    });
        // After indexing finishes, the listener is told the settings file list may have changed,
        // so auto-import queries getSettingsFiles again.
        messageBus.connect(parentDisposable)
                .subscribe(DumbService.DUMB_MODE, new DumbService.DumbModeListener() {
                    @Override
                    public void exitDumbMode() {
                        LOG.debug("(", myModule, ") On DUMB_MODE: exitDumbMode: running onSettingsFilesListChange");
                        listener.onSettingsFilesListChange();
                    }
                });
    }

    @Override
    public void reloadProject(@NotNull ExternalSystemProjectReloadContext context) {
        LOG.debug("Project reload requested, context is ", context);

        // Registers this reload as a project initialization activity; it is marked finished at the
        // end of the method.
        var tracker = ProjectInitializationDiagnosticService.registerTracker(myModule.getProject(), "VgoStatusTracker.VgoModulesAware.reloadProject");
        // Blocks until the event dispatch thread has saved all documents, so the update reads
        // edited settings files as they appear in the editor.
        ApplicationManager.getApplication().invokeAndWait((Runnable) FileDocumentManager.getInstance()::saveAllDocuments);

        var settingsFilesContext = context.getSettingsFilesContext();
        // Only updated paths can use the narrower update; for example, an edit to a single go.mod
        // takes the else branch, while a go.work edit takes the full one.
        var modifiedFiles = settingsFilesContext.getUpdated();

        // created or deleted settings files, unknown changes or a changed go.work require updating all modules
        if (context.getHasUndefinedModifications() ||
            !settingsFilesContext.getDeleted().isEmpty() ||
            !settingsFilesContext.getCreated().isEmpty() ||
            ContainerUtil.exists(modifiedFiles, it -> it.endsWith("go.work"))) {
            LOG.debug("Dependencies update of all modules: start");
            executeUpdate(
                    "go.vgo.all.modules.status.task",
                    (progressIndicator) -> updateDependenciesOfModules(
                            myTracker.nonBlockingReadAction(() -> myTracker.findAllGoModuleSettingsFiles()),
                            (filesByModules) -> VgoModulesRegistry.getInstance(myModule.getProject()).updateAllModules(myModule, filesByModules),
                            progressIndicator
                    ));
            // This only means the update was handed to executeUpdate; it may still be running on a
            // pooled thread.
            LOG.debug("Dependencies update of all modules: finish");
        } else {
            LOG.debug("Dependencies update of modules: start");
            executeUpdate(
                    VgoStatusTracker.getTaskKey(modifiedFiles),
                    (progressIndicator) -> updateDependenciesOfModules(
                            myTracker.nonBlockingReadAction(() -> findGoModuleSettingsFiles(modifiedFiles)),
                            (filesByModules) -> VgoModulesRegistry.getInstance(myModule.getProject()).updateModules(myModule, filesByModules),
                            progressIndicator
                    ));
            LOG.debug("Dependencies update of modules: finish");
        }
        tracker.activityFinished();
    }


    private void executeUpdate(@NotNull String taskKey, @NotNull VgoStatusTracker.MyUpdater updater) {
        // The indicator is created before the work is scheduled, so a cancellation made in the
        // meantime is seen by the check below.
        ProgressIndicatorEx indicator = myTracker.myUpdateProgressManager.startUpdate(taskKey);
        var tracker = ProjectInitializationDiagnosticService.registerTracker(myModule.getProject(), "VgoStatusTracker.VgoModulesAware.executeUpdate");
        executeOnPooledThread(() -> {
            ExternalSystemRefreshStatus status;
            // If the module was disposed or the indicator cancelled before the work started, the
            // updater is skipped and CANCEL is reported.
            if (!myModule.isDisposed() && !indicator.isCanceled()) {
                status = updater.apply(indicator);
                LOG.debug("executeUpdate status is ", status);
            } else {
                LOG.debug("executeUpdate cancelled, isDisposed = %s, indicator = %s".formatted(myModule.isDisposed(), indicator.isCanceled()));
                status = ExternalSystemRefreshStatus.CANCEL;
            }

            // Runs on the same thread after the updater returns, reporting whichever status was
            // chosen above.
            myTracker.myUpdateProgressManager.finishUpdate(taskKey, indicator, status);
            tracker.activityFinished();
        });
    }

    @NotNull
    private ExternalSystemRefreshStatus updateDependenciesOfModules(
            @NotNull Promise<Collection<VirtualFile>> goModuleSettingsFiles,
            @NotNull Consumer<Collection<VgoRootToModule>> updateModulesInRegistry,
            @NotNull ProgressIndicatorEx indicator
    ) {
        // Delegates to the tracker with a fixed true flag.
        return myTracker.updateDependenciesOfModules(goModuleSettingsFiles, updateModulesInRegistry, indicator, true);
    }

    static void executeOnPooledThread(@NotNull final Runnable runnable) {
        // In a headless environment that does not keep tasks asynchronous, the work runs on the
        // caller's thread, so reloadProject returns only after the update has finished.
        if (ApplicationManager.getApplication().isHeadlessEnvironment() && !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode()) {
            runnable.run();
        } else {
            ApplicationManager.getApplication().executeOnPooledThread(runnable);
        }
    }

    @NotNull
    protected List<VirtualFile> findGoModuleSettingsFiles(@NotNull Collection<String> paths) {
        // Paths are resolved without refreshing the virtual file system, so paths it does not yet
        // know are dropped.
        var files = ContainerUtil.mapNotNull(paths, (path) -> VfsUtil.findFile(Path.of(path), false));
        // If any path fails to resolve, all settings files are used instead; for example, 3 paths
        // with only 2 found fall back to the full list, so the update may cover more modules than
        // were changed.
        return files.size() == paths.size() ? files : myTracker.findAllGoModuleSettingsFiles();
    }
}
