/*
 * Resolves Go module and workspace information for an IDE module by running `go list -m -json all`
 * for each settings file inside one background task. getInfos first merges go.mod files into the
 * go.work files that enclose them, when the SDK supports workspace mode. For each resulting file,
 * createTask builds an executor subtask, which getInfos runs synchronously, and
 * calculateVgoModules turns the parsed build list into module entries. Results, errors and
 * cancellation reach the caller through a single promise. When temporary go.mod copying is
 * enabled, -modfile points at a copy that is deleted after the run, and output text is rewritten
 * to show the real root.
 */
package com.selradex.vgo;

import com.selradex.i18n.GoBundle;
import com.selradex.sdk.GoSdkService;
import com.selradex.util.GoCommandLineParameter;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoHistoryProcessListener;
import com.selradex.util.GoUtil;
import com.selradex.vgo.GoListOutputParser.BuildList;
import com.selradex.vgo.project.VgoDependency;
import com.selradex.vgo.project.VgoModule;
import com.selradex.vgo.project.VgoStandaloneModule;
import com.selradex.vgo.project.VgoWorkspace;
import com.selradex.vgo.project.VgoWorkspaceModule;
import com.google.gson.JsonParseException;
import com.intellij.codeInsight.CodeInsightBundle;
import com.intellij.execution.OutputListener;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.execution.wsl.WslPath;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.progress.impl.CoreProgressManager;
import com.intellij.openapi.progress.util.ProgressIndicatorListener;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;
import com.intellij.platform.diagnostic.telemetry.IJTracer;
import com.intellij.platform.diagnostic.telemetry.TelemetryManager;
import com.intellij.platform.diagnostic.telemetry.TracerLevel;
import com.intellij.util.ObjectUtils;
import com.intellij.util.SmartList;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

import static com.selradex.log.LoggingKt.logException;
import static com.selradex.log.LoggingKt.logItems;
import static com.selradex.log.LoggingKt.logPath;
import static com.selradex.log.LoggingKt.logger;
import static com.selradex.util.GoCommandLineParameter.map;
import static com.selradex.util.GoCommandLineParameter.path;
import static com.intellij.platform.diagnostic.telemetry.helpers.TraceKt.use;
import static com.intellij.util.ObjectUtils.notNull;
import static com.intellij.util.containers.ContainerUtil.getFirstItem;
import static com.intellij.util.containers.ContainerUtil.getOnlyItem;
import static com.intellij.util.containers.ContainerUtil.map2Set;
import static com.intellij.util.containers.ContainerUtil.union;

public class VgoModuleInfoProviderImpl implements VgoModuleInfoProvider {
  private static final Logger LOG = logger("#go-project-model", VgoModuleInfoProviderImpl.class);
  /**
   * Opens one span per `go list` subtask, tagged with the module root path.
   */
  private static final IJTracer TRACER = TelemetryManager.getInstance().getTracer(VgoProgressScopeKt.VgoProgressScope);

  /**
   * For a module root under a WSL UNC path, each non-null directory reported by go list is
   * converted with the distribution's getWindowsPath. Any other root maps paths unchanged.
   */
  public @NotNull Function<@Nullable String, @Nullable String> getGoListDirMapper(@NotNull VirtualFile goModuleRoot) {
    WSLDistribution wsl = WslPath.getDistributionByWindowsUncPath(goModuleRoot.getPath());
    if (wsl != null) {
      return p -> p != null ? wsl.getWindowsPath(p) : null;
    }

    return Function.identity();
  }

  @Override
  public @NotNull Promise<Collection<@NotNull VgoRootToModule>> getInfos(@NotNull final Collection<@NotNull VirtualFile> goModuleSettingsFiles,
                                                                         @NotNull final Module module,
                                                                         @Nullable ProgressIndicatorEx progressIndicator) {
    if (LOG.isDebugEnabled()) {
      LOG.debug("go list: ", logItems(goModuleSettingsFiles, true, module.getProject()));
    }

    // Completed in exactly one of three ways: with the collected list at the end of run, with an
    // error from onThrowable, or cancelled from onCancel.
    final AsyncPromise<Collection<@NotNull VgoRootToModule>> promise = new AsyncPromise<>();

    final Task.Backgroundable task = new Task.Backgroundable(
      module.getProject(),
      GoBundle.message("go.modules.background.task.updating.dependencies.title"),
      true,
      PerformInBackgroundOption.ALWAYS_BACKGROUND) {
      // Holds the subtask being run so that onThrowable and onCancel can forward to it. After the
      // loop it still refers to the last subtask created, or null.
      private Task myCurrentTask = null;
      // Starts empty, so if run never assigns it, onFinished refreshes only the original settings
      // files.
      private Collection<VirtualFile> goModuleSettingsMerged = Set.of();

      @Override
      public void run(@NotNull ProgressIndicator indicator) {
        // The merged set can be smaller than the input because map2Set deduplicates, so two go.mod
        // files under one go.work become a single entry.
        goModuleSettingsMerged = getModuleSettingsMerged(module, goModuleSettingsFiles);

        indicator.setIndeterminate(false);
        indicator.setText(GoBundle.message("go.modules.background.task.updating.dependencies.text", goModuleSettingsMerged.size()));

        // Cancelling the caller's indicator cancels this task's indicator, which the checkCanceled
        // call at the top of each iteration then observes.
        if (progressIndicator != null) {
          new ProgressIndicatorListener() {
            @Override
            public void cancelled() {
              indicator.cancel();
            }
          }.installToProgress(progressIndicator);
        }

        // Counts the settings files that got a subtask. Because it is read before it is
        // incremented, with 4 merged files the third subtask sets fraction 2/4 = 0.5 and then
        // shows 3 of 4.
        int process = 0;
        Collection<VgoRootToModule> vgoModules = new ArrayList<>();
        for (VirtualFile goModuleSettingsFile : goModuleSettingsMerged) {
          indicator.checkCanceled();
          VirtualFile moduleRoot = goModuleSettingsFile.getParent();
          // A missing or invalid root is skipped entirely, so it contributes no entry to the
          // result.
          if (moduleRoot == null || !moduleRoot.isValid()) {
            if (LOG.isDebugEnabled()) {
              VirtualFile f = moduleRoot != null ? moduleRoot : goModuleSettingsFile;
              LOG.debug("getInfos: skipped invalid module root ", logPath(f, module.getProject()));
            }
            continue;
          }
          
          // The subtask's result callback fills this container. It stays empty if parsing fails or
          // the root became invalid, and getFirstItem then yields null.
          final SmartList<BuildList> buildListContainer = new SmartList<>();
          // The cast yields null when the indicator is not a ProgressIndicatorEx.
          myCurrentTask = createTask(module, ObjectUtils.tryCast(indicator, ProgressIndicatorEx.class), buildListContainer, moduleRoot, goModuleSettingsFile);
          if (myCurrentTask != null) {
            Span.current().setAttribute("goland.modulesCount", process);
            indicator.setFraction((double)process++ / goModuleSettingsMerged.size());
            indicator.setText2(myCurrentTask.getTitle() + " (" + CodeInsightBundle.message("n.of.m", process, goModuleSettingsMerged.size()) + ")");

            SpanBuilder spanBuilder = TRACER.spanBuilder("Subtask: go list -m -json", TracerLevel.DEFAULT).setAttribute("goland.moduleRoot", moduleRoot.getPath());
            // The subtask runs on this thread with its own empty indicator. onFinished is then
            // invoked on the event dispatch thread and awaited, so whatever it does has finished
            // before buildListContainer is read.
            use(spanBuilder, __ -> {
              myCurrentTask.run(new EmptyProgressIndicator());
              ApplicationManager.getApplication().invokeAndWait(() -> myCurrentTask.onFinished());
              return null;
            });

            final BuildList buildList = getFirstItem(buildListContainer);
            calculateVgoModules(vgoModules, moduleRoot, goModuleSettingsFile, buildList);
          }
          else {
            // When no subtask could be created, the root is still reported, but with a null
            // module.
            vgoModules.add(new VgoRootToModule(moduleRoot, null));
          }
        }
        // The promise is resolved inside run, before the refresh in onFinished takes place.
        promise.setResult(vgoModules);
        if (LOG.isDebugEnabled()) {
          LOG.debug("go list result: ", logItems(vgoModules, true, module.getProject()));
        }
      }

      @Override
      public void onFinished() {
        // Performs an asynchronous, non-recursive refresh. The union also covers go.mod files that
        // were replaced by a go.work during merging.
        VfsUtil.markDirtyAndRefresh(true, false, false,
                                    union(goModuleSettingsMerged, goModuleSettingsFiles).toArray(VirtualFile.EMPTY_ARRAY));
      }

      @Override
      public void onThrowable(@NotNull Throwable error) {
        // Gives the subtask its own failure handling before the promise is failed.
        if (myCurrentTask != null) {
          myCurrentTask.onThrowable(error);
        }
        promise.setError(error);
      }

      @Override
      public void onCancel() {
        if (myCurrentTask != null) {
          myCurrentTask.onCancel();
        }
        promise.cancel();
      }

      @Override
      public boolean isHeadless() {
        return false;
      }
    };


    // On the dispatch thread in a headless environment that doesn't keep tasks asynchronous, the
    // task runs inline, so the promise is already settled when it is returned. In every other case
    // the task is queued.
    if (ApplicationManager.getApplication().isDispatchThread() &&
        ApplicationManager.getApplication().isHeadlessEnvironment() &&
        !CoreProgressManager.shouldKeepTasksAsynchronousInHeadlessMode()) {
      task.run(new EmptyProgressIndicator());
    }
    else {
      task.queue();
    }

    return promise;
  }

  protected @NotNull Collection<VirtualFile> getModuleSettingsMerged(@NotNull Module module,
                                                            @NotNull Collection<VirtualFile> goModuleSettingsFiles) {
    // Without workspace-mode support, the files are used exactly as given.
    if (!GoSdkService.getInstance(module.getProject()).getSdk(module).supportsWorkspaceMode()) {
      return goModuleSettingsFiles;
    }

    // Each go.mod is replaced by the nearest go.work in its directory or any ancestor, if one
    // exists. For example, /a/go.work with /a/x/go.mod and /a/y/go.mod collapses to the single
    // file /a/go.work.
    Set<VirtualFile> settingsFilesMerged = map2Set(goModuleSettingsFiles, (file) -> {
      if (file.getName().equals("go.mod")) {
        return notNull(findWorkspaceFile(file), file);
      }
      return file;
    });

    return settingsFilesMerged;
  }

  /**
   * Builds `go list [-modfile=<tmp>/go.mod] -m -json <mod flag> all` in the module root and
   * returns the executor's task, which may be null. Its callback parses stdout into at most one
   * BuildList and adds it to buildListContainer.
   */
  @Nullable
  protected Task.Backgroundable createTask(@NotNull final Module module,
                                           @Nullable ProgressIndicatorEx progressIndicator,
                                           @NotNull final Collection<BuildList> buildListContainer,
                                           @NotNull VirtualFile moduleRoot,
                                           @NotNull VirtualFile goModuleSettingsFile) {
    final String moduleRootPath = moduleRoot.getPath();
    OutputListener outputListener = new OutputListener();
    final @NlsSafe String presentableName = "go list -m -json all (" + moduleRoot.getName() + ")";
    GoExecutor executor = GoExecutor.in(module)
      .withPresentableName(presentableName)
      .withParameters("list")
      .withWorkDirectory(moduleRootPath)
      .withProcessListener(outputListener)
      .withPtyEnabled(false)
      .showNotifications(false, false)
      .withVerboseLogging(true);
  
    // A go.work file selects workspace mode. A temporary go.mod copy is attempted only for a
    // go.mod, and only if copyGoModFile succeeds.
    final boolean workspaceMode = goModuleSettingsFile.getName().equals("go.work");
    final String tmpModuleRootPath = workspaceMode ? null : copyGoModFile(module, moduleRoot);
    if (tmpModuleRootPath != null) {
      GoCommandLineParameter goModPath = path(tmpModuleRootPath + "/go.mod");
      // The copied path is wrapped as a path parameter and mapped into the -modfile=<path> form.
      executor.withParameters(map(goModPath, it -> "-modfile=" + it));
    }

    executor
      .withParameters("-m", "-json")
      .withParameters(calcModParameterValue(module, workspaceMode))
      .withParameters("all");

    // Output text that mentions the temporary directory is rewritten to the real module root
    // before it reaches the history listener.
    GoHistoryProcessListener historyProcessListener = new VgoHistoryProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        if (tmpModuleRootPath != null) {
          // show the real module root instead of the temporary copy
          ProcessEvent eventPatched = new ProcessEvent(event.getProcessHandler(), event.getText().replace(tmpModuleRootPath, moduleRootPath));
          super.onTextAvailable(eventPatched, outputType);
        }
        else {
          super.onTextAvailable(event, outputType);
        }
      }
    };
    // The parser uses this mapper to translate the directory fields in the JSON output.
    Function<String, String> goListDirMapper = getGoListDirMapper(moduleRoot);

    @NotNull GoListOutputParser parser = new GoListOutputParser(goListDirMapper);
    
    return executor.createTask(true, true, historyProcessListener, commandKey(moduleRoot), progressIndicator, result -> {
      // In headless runs, a failed execution is logged at warn level together with its stdout.
      if (ApplicationManager.getApplication().isHeadlessEnvironment() && result.status != GoExecutor.ExecutionResult.Status.SUCCEEDED) {
        LOG.warn("createTask: couldn't run go list: " + result.message + "; output: " + outputListener.getOutput().getStdout());
      }

      // If the root was removed while the command ran, nothing is added, and the caller sees a
      // null build list.
      if (!moduleRoot.isValid()) {
        if (LOG.isDebugEnabled())
          LOG.debug("createTask: skipped invalid module root ", logPath(moduleRoot, module.getProject()));
        return;
      }

      // A parse failure is logged at debug level and leaves the container empty. The finally block
      // deletes the temporary copy whether or not parsing succeeded.
      try {
        BuildList buildList = parser.readDependencies(outputListener.getOutput().getStdout());
        buildListContainer.add(buildList);
      }
      catch (JsonParseException e) {
        LOG.debug("createTask: failed to parse `go list` output: \n", logException(e, false));
      } finally {
        if (tmpModuleRootPath != null) {
          FileUtil.asyncDelete(new File(tmpModuleRootPath));
        }
      }
    });
  }

  /**
   * Handles three cases. In workspace mode with a build list, it adds one entry per main module
   * that has a root, all sharing one VgoWorkspace. With exactly one main module, it adds a
   * standalone module with the full dependency list. Otherwise it adds a dependency-less module
   * named from the settings file, or nothing if no name is found.
   */
  protected static void calculateVgoModules(@NotNull Collection<@NotNull VgoRootToModule> vgoModules,
                                                   @NotNull VirtualFile moduleRoot,
                                                   @NotNull VirtualFile goModuleSettingsFile,
                                                   @Nullable BuildList buildList) {
    boolean workspaceMode = goModuleSettingsFile.getName().equals("go.work");
    VgoModule vgoModule = null;
    if (workspaceMode && buildList != null) {
      final VgoWorkspace workspace = new VgoWorkspace(buildList, goModuleSettingsFile);
      // For example, a workspace listing two main modules, one of which lacks a resolved root,
      // yields a single entry.
      for (VgoDependency mainModule : buildList.getMainModules()) {
        VirtualFile mainModuleRoot = mainModule.getRoot();
        if (mainModuleRoot != null) {
          vgoModule = new VgoWorkspaceModule(mainModuleRoot, mainModule.getImportPath(), mainModule.getGoVersion(), workspace);
          vgoModules.add(new VgoRootToModule(mainModuleRoot, vgoModule));
        }
      }
    }
    else if (buildList != null && buildList.getMainModules().size() == 1) {
      VgoDependency mainModule = getOnlyItem(buildList.getMainModules());
      vgoModule = new VgoStandaloneModule(moduleRoot, mainModule.getImportPath(), mainModule.getGoVersion(), buildList.getDependencies());
      vgoModules.add(new VgoRootToModule(moduleRoot, vgoModule));
    }
    else {
      String moduleName = GoUtil.getModuleName(goModuleSettingsFile);
      if (moduleName != null) {
        vgoModule = new VgoStandaloneModule(moduleRoot, moduleName);
        vgoModules.add(new VgoRootToModule(moduleRoot, vgoModule));
        LOG.debug("Module ", moduleName, " was created with unknown set of dependencies");
      }
    }

    // vgoModule keeps only the last module created, which is enough to detect that none was
    // produced.
    if (vgoModule == null) {
      LOG.debug("No modules were extracted from `go list` output");
    }
  }

  /**
   * Copying requires both the registry flag and SDK support for a temporary go.mod. It returns the
   * absolute path of a new temp directory holding go.mod, plus go.sum when that copy works, or
   * null if go.mod could not be copied.
   */
  private static @Nullable String copyGoModFile(@NotNull Module module, @NotNull VirtualFile moduleRoot) {
    boolean run = Registry.is("go.modules.run.go.list.on.file.copy") &&
                  GoSdkService.getInstance(module.getProject()).getSdk(module).supportsTempGoModFile();
  
    if (!run) return null;
  
    java.nio.file.Path moduleIoRoot = moduleRoot.toNioPath();
    try {
      java.nio.file.Path tmpModuleRoot = Files.createTempDirectory("goland-go-mod-copy-" + moduleRoot.getName());
      Files.copy(moduleIoRoot.resolve("go.mod"), tmpModuleRoot.resolve("go.mod"));
      try {
        // A missing go.sum is tolerated, and the copy proceeds with go.mod alone.
        Files.copy(moduleIoRoot.resolve("go.sum"), tmpModuleRoot.resolve("go.sum"));
      } catch (IOException e) {
        LOG.debug("Couldn't copy go.sum file: " + e.getMessage());
      }
      return tmpModuleRoot.toAbsolutePath().toString();
    } catch (IOException e) {
      LOG.debug("Couldn't copy go.mod file: " + e.getMessage());
    }
  
    return null;
  }

  /**
   * Searches from the file's directory (or from the file itself, if it is a directory) upward to
   * the filesystem root, so the nearest go.work wins. It returns null if no directory on that path
   * has one.
   */
  public static @Nullable VirtualFile findWorkspaceFile(@NotNull VirtualFile file) {
    VirtualFile dir = file.isDirectory() ? file : file.getParent();
    for(;dir != null; dir = dir.getParent()) {
      VirtualFile workspace = dir.findChild("go.work");
      if (workspace != null) return workspace;
    }
    return null;
  }

  /**
   * Workspace runs always use -mod=readonly. Module runs use -mod=mod when the SDK vendors by
   * default, and otherwise use the bare -mod= flag.
   */
  private static @NotNull String calcModParameterValue(@NotNull Module module, boolean workspaceMode) {
    if (workspaceMode) return "-mod=readonly";
    boolean goWithVendoring = GoSdkService.getInstance(module.getProject()).getSdk(module).supportsModulesWithVendorByDefault();
    return goWithVendoring ? "-mod=mod" : "-mod=";
  }

  /**
   * The key is unique per module root path, so runs for different roots are kept apart.
   */
  private static @NotNull String commandKey(@NotNull VirtualFile moduleRoot) {
    return "vgo.command.executor.key." + moduleRoot.getPath();
  }

  /**
   * Output is shown only for runs that did not finish successfully.
   */
  private static class VgoHistoryProcessListener extends GoHistoryProcessListener {
    @Override
    public boolean shouldShowOutput(boolean isFinishedSuccessfully) {
      return !isFinishedSuccessfully;
    }
  }
}
