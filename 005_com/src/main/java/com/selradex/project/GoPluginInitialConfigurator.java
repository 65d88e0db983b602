/*
 * Applies Go-related defaults and registers Go listeners when a project opens. runActivity splits
 * the work three ways. A callback that runs after the project has opened enables Go support in a
 * lone module, adds a PSI listener that sets up an SDK when Go files appear, adds a VFS listener
 * that rebuilds libraries when an SDK's zbootstrap.go changes version, and may show a GOPATH
 * notification. A background task reloads the SDK list, and a series of RunOnceUtil-keyed steps
 * adjust settings synchronously, each one a single time per project or per application.
 */
package com.selradex.project;

import com.selradex.GoFileType;
import com.selradex.GoLibrariesUtil;
import com.selradex.GoNotifications;
import com.selradex.GoOsManager;
import com.selradex.GoPluginDisposable;
import com.selradex.configuration.GoLibrariesConfigurableProvider;
import com.selradex.execution.application.GoMainRunConfigurationSyncManager;
import com.selradex.formatter.service.GoFmtFormattingService;
import com.selradex.formatter.settings.GoCodeStyleSettings;
import com.selradex.i18n.GoBundle;
import com.selradex.log.LoggingKt;
import com.selradex.psi.GoFile;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkService;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.combobox.GoSdkList;
import com.selradex.statistics.errors.GoStatisticsWhiteListsService;
import com.selradex.util.GoUtil;
import com.selradex.vgo.configuration.VgoProjectSettings;
import com.intellij.application.options.CodeStyle;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.ide.util.RunOnceUtil;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectTrackerSettings;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.util.EmptyRunnable;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiTreeChangeAdapter;
import com.intellij.psi.PsiTreeChangeEvent;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.PlatformUtils;
import com.intellij.util.concurrency.NonUrgentExecutor;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresReadLock;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Being DumbAware lets this activity start while indexes are still being built, so any step that
 * needs indexes waits for smart mode itself.
 */
final class GoPluginInitialConfigurator implements StartupActivity, DumbAware {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoPluginInitialConfigurator.class);

  /**
   * RunOnceUtil keys: an action tied to one of these keys runs at most once in its scope, either
   * per application or per project, so later user edits to the same setting are not overwritten.
   */
  private static final String GO_LIBRARIES_NOTIFICATION_HAD_BEEN_SHOWN = "go.libraries.notification.had.been.shown";
  private static final String GO_MODULES_GO_LIST_ON_ANY_CHANGES_WAS_SET = "go.modules.go.list.on.any.changes.was.set";
  private static final String GO_FORMATTER_SETTINGS_WERE_CHECKED = "go.formatter.settings.were.checked";
  private static final String DISABLED_PTY_ON_WINDOWS = "go.disabled.pty.on.windows";
  private static final String DISABLED_PTY_ON_WINDOWS_AGAIN = "go.disabled.pty.on.windows.again";
  /**
   * Only this key is passed to RunOnceUtil; the two keys above are just cleared from
   * PropertiesComponent inside that action.
   */
  private static final String DISABLED_PTY_ON_WINDOWS_ATTEMPT_3 = "go.disabled.pty.on.windows.attempt.3";

  /**
   * Reacts to every child added to the PSI tree, but only a GoFile child triggers SDK
   * initialization.
   */
  private static class GoFileAddingListener extends PsiTreeChangeAdapter {
    @Override
    public void childAdded(@NotNull PsiTreeChangeEvent event) {
      PsiElement element = event.getChild();
      if (element instanceof GoFile) {
        Project project = element.getProject();
        Module module = GoUtil.module(element);
        // The project and module are read at event time, so the deferred call never touches the
        // PSI element; invokeLater moves the SDK setup out of the PSI change notification and onto
        // the event dispatch thread.
        ApplicationManager.getApplication().invokeLater(() -> GoSdkUtil.automaticallyInitializeSdkOnce(project, module));
      }
    }
  }

  @Override
  public void runActivity(@NotNull Project project) {
    if (project.isDisposed()) {
      LOG.debug("Initial configuration: skipped: project disposed");
      return;
    }

    LOG.debug("Initial configuration: start");

    // These steps run only after the project has fully opened, which can be after runActivity has
    // returned.
    StartupManager.getInstance(project).runAfterOpened(
      () -> {
        LOG.debug("After opened: start");
        enableGoSupportInSingleModule(project);
        PsiManager.getInstance(project).addPsiTreeChangeListener(new GoFileAddingListener(), GoPluginDisposable.getInstance(project));
        addSdkVersionListener(project);
        showGopathNotification(project);
        LOG.debug("After opened: done");
      });

    // SDK reloading and statistics setup run on the non-urgent pool, keeping them off the startup
    // path.
    NonUrgentExecutor.getInstance().execute(() -> {
      LOG.debug("Non-urgent: start");
      automaticallyInitializeSdk(project);
      GoStatisticsWhiteListsService.getInstance().init();
      LOG.debug("Non-urgent: done");
    });

    if (PlatformUtils.isSelraDex()) {
      LOG.debug("GoLand mode: enable Go list on any change");
      enableGoListOnAnyChange(project);
    }

    // The formatter and run configuration steps run in every platform mode, unlike the step
    // guarded above.
    configureGoFormatter(project);
    scheduleRunConfigurationSync(project);

    if (GoOsManager.isWindows()) {
      LOG.debug("Windows: disable PTY mode");
      disablePtyOnWindows();
    }

    LOG.debug("Initial configuration: done");
  }

  /**
   * For each changed file named zbootstrap.go, finds each Go module whose SDK source directory
   * contains that file and compares the stored SDK version with a freshly read one.
   */
  private static void addSdkVersionListener(@NotNull final Project project) {
    project.getMessageBus().simpleConnect().subscribe(VirtualFileManager.VFS_CHANGES, new BulkFileListener() {
      @Override
      public void after(@NotNull List<? extends @NotNull VFileEvent> events) {
        if (project.isDisposed()) return;
        for (VFileEvent e : events) {
          VirtualFile file = e.getFile();
          if (file != null && "zbootstrap.go".equals(file.getName())) {
            GoSdkService sdkService = GoSdkService.getInstance(project);
            for (Module module : GoSdkUtil.getGoModules(project)) {
              GoSdk sdk = sdkService.getSdk(module);
              VirtualFile srcDir = sdk.getSrcDir();
              // With strict set to true, the file must lie below srcDir; a file equal to srcDir
              // itself does not match.
              if (srcDir != null && VfsUtilCore.isAncestor(srcDir, file, true)) {
                String oldSdkVersion = sdk.getVersion();
                String newSdkVersion = GoSdkUtil.retrieveGoVersion(sdk.getHomeUrl());
                // Only a real version change, old differs from new, leads to a full library
                // rescan; the break ends the module loop after the first rebuild, but the
                // remaining events are still checked.
                if (!Objects.equals(oldSdkVersion, newSdkVersion)) {
                  sdkService.incModificationCount();
                  LOG.debug("Go SDK version change detected: ", oldSdkVersion, " -> ", newSdkVersion);
                  RootsChangeRescanningInfo rescanningInfo = RootsChangeRescanningInfo.TOTAL_RESCAN;
                  Runnable postAction = EmptyRunnable.getInstance();
                  GoLibrariesUtil.updateLibraries(project, rescanningInfo, postAction, null);
                  break;
                }
              }
            }
          }
        }
      }
    });
  }

  private static void showGopathNotification(@NotNull Project project) {
    // With Go modules integration on, GOPATH roots are not reported.
    if (VgoProjectSettings.getInstance(project).isIntegrationEnabled()) {
      LOG.debug("Go modules integration is enabled: skipping GOPATH notification");
      return;
    }

    for (Module module : GoSdkUtil.getGoModules(project)) {
      // The first module with a non-empty GOPATH root list triggers the notification; the other
      // modules are not checked.
      if (!GoSdkUtil.getGoPathRoots(project, module).isEmpty()) {
        doShowGopathNotification(project);
        break;
      }
    }
  }

  private static void doShowGopathNotification(@NotNull Project project) {
    Runnable action = () -> GoNotifications.getGeneralGroup()
      .createNotification(GoBundle.message("go.notification.gopath.detected.title"),
                          GoBundle.message("go.notification.gopath.detected.text"),
                          NotificationType.INFORMATION)
      .addAction(NotificationAction.createSimple(GoBundle.message("go.notification.gopath.detected.configure.gopath.action.text"),
                                                 () -> GoLibrariesConfigurableProvider.showModulesConfigurable(project)))
      .notify(project);
    // runOnceForApp shows the notification at most once per application, across all projects.
    RunOnceUtil.runOnceForApp(GO_LIBRARIES_NOTIFICATION_HAD_BEEN_SHOWN, action);
  }

  private static void enableGoSupportInSingleModule(@NotNull Project project) {
    // In this mode a lone module gets Go support without any check for Go files; otherwise the
    // module must contain at least one Go file.
    if (PlatformUtils.isSelraDex()) {
      // in GoLand, enable support unconditionally
      ReadAction.run(() -> {
        Module module = getOnlyModule(project);
        if (module != null) {
          LOG.debug("GoLand mode: enable Go support in module: ", module);
          enableGoSupport(module);
        }
      });
      return;
    }

    // FileTypeIndex needs indexes, hence inSmartMode; the lookup returns null for a disposed
    // project, for a module count other than one, or when no Go file is in scope, and every null
    // reaches the else branch below.
    ReadAction.nonBlocking(() -> {
      if (project.isDisposed()) return null;
      Module module = getOnlyModule(project);
      if (module == null) return null;
      GlobalSearchScope scope = module.getModuleContentScope();
      return FileTypeIndex.containsFileOfType(GoFileType.INSTANCE, scope) ? module : null;
    }).inSmartMode(project).submit(NonUrgentExecutor.getInstance()).onSuccess(module -> {
      if (module != null && !module.isDisposed()) {
        LOG.debug("Go plugin mode: enable Go support in module: ", module);
        enableGoSupport(module);
      } else {
        LOG.debug("Go plugin mode: skipping: module is disposed");
      }
    });
  }

  @RequiresReadLock
  private static @Nullable Module getOnlyModule(@NotNull Project project) {
    // Checks the read access that the annotation requires.
    ThreadingAssertions.softAssertReadAccess();
    ModuleManager moduleManager = ModuleManager.getInstance(project);
    Module[] modules = moduleManager.getModules();
    // Example: with zero modules, or with two or more, the result is null, so multi-module
    // projects never get support enabled here.
    return modules.length == 1 ? modules[0] : null;
  }

  private static void enableGoSupport(@NotNull Module module) {
    // The setting is changed on the event dispatch thread, and disposal is checked again because
    // the module can be disposed between scheduling and running.
    ApplicationManager.getApplication().invokeLater(() -> {
      if (!module.isDisposed()) {
        LOG.debug("Enabling Go support in module: ", module);
        GoModuleSettings.getInstance(module).setGoSupportEnabled(true);
      } else {
        LOG.debug("Enable Go module support: skipping: module is disposed");
      }
    });
  }

  private static void automaticallyInitializeSdk(@NotNull Project project) {
    if (project.isDisposed()) return;
    // The reload result is ignored; in this platform mode, initialization is deferred twice, first
    // until the project opens and then onto the event dispatch thread, and it is passed a null
    // module.
    GoSdkList.getInstance().reloadSdks(project, __ -> {
      if (PlatformUtils.isSelraDex() && !project.isDisposed()) {
        StartupManager.getInstance(project).runAfterOpened(
          () -> ApplicationManager.getApplication().invokeLater(
            () -> {
              LOG.debug("Automatically initialize SDK once");
              GoSdkUtil.automaticallyInitializeSdkOnce(project, null);
            }));
      }
    });
  }

  private static void enableGoListOnAnyChange(@NotNull Project project) {
    // Sets auto-reload to ALL once per project, so if the user later changes it, that choice
    // stays.
    RunOnceUtil.runOnceForProject(project, GO_MODULES_GO_LIST_ON_ANY_CHANGES_WAS_SET, () -> {
      ExternalSystemProjectTrackerSettings.getInstance(project).setAutoReloadType(ExternalSystemProjectTrackerSettings.AutoReloadType.ALL);
    });
  }

  private static void configureGoFormatter(@NotNull Project project) {
    RunOnceUtil.runOnceForProject(project, GO_FORMATTER_SETTINGS_WERE_CHECKED, () -> {
      CodeStyleSettings settings = CodeStyle.getSettings(project);
      // Turns off gofmt-on-reformat only when the current code style conflicts with gofmt, and
      // only on the first check for this project.
      if (GoFmtFormattingService.conflictWithGoFmt(settings)) {
        settings.getCustomSettings(GoCodeStyleSettings.class).RUN_GO_FMT_ON_REFORMAT = false;
      }
    });
  }

  private static void scheduleRunConfigurationSync(@NotNull Project project) {
    // Sync waits for project setup to finish; disposal is checked again because the project may
    // have closed in the meantime.
    GoProjectLifecycle.runWhenProjectSetupFinished(project, () -> {
      if (project.isDisposed()) {
        LOG.debug("Run configuration sync: skipping: project disposed");
        return;
      }
      LOG.debug("Run configuration sync: project setup finished");
      project.getService(GoMainRunConfigurationSyncManager.class).requestSync();
    });
  }

  private static void disablePtyOnWindows() {
    // Runs once per application: turns off the PTY registry flag and clears the two older keys.
    RunOnceUtil.runOnceForApp(DISABLED_PTY_ON_WINDOWS_ATTEMPT_3, () -> {
      Registry.get("go.run.processes.with.pty").setValue(false);
      PropertiesComponent properties = PropertiesComponent.getInstance();
      properties.unsetValue(DISABLED_PTY_ON_WINDOWS);
      properties.unsetValue(DISABLED_PTY_ON_WINDOWS_AGAIN);
    });
  }
}
