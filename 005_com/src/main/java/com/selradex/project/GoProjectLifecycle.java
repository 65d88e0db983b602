package com.selradex.project;

import com.selradex.GoPluginDisposable;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdkUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.util.messages.MessageBusConnection;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Flags are kept in project user data under the two keys below, so they exist only for the
 * project's in-memory lifetime.
 */
final public class GoProjectLifecycle {
  private final static Logger LOG = LoggingKt.logger("#go-project-model", GoProjectLifecycle.class);
  private static final Key<Boolean> IS_NEW_PROJECT = Key.create("GO_IS_NEW_PROJECT");
  private static final Key<Boolean> SETUP_FINISHED = Key.create("GO_SETUP_FINISHED");

  public static void runWhenProjectSetupFinished(@NotNull Project project, @NotNull Runnable runnable) {
    // An absent flag is null, which is not Boolean.TRUE, so projects never marked by
    // fireProjectSetupStartEvent fall through to the module-based wait.
    if (project.getUserData(IS_NEW_PROJECT) != Boolean.TRUE) {
      LOG.debug("runWhenProjectSetupFinished: is not new project");
      runWhenGoModuleAppeared(project, runnable);
      return;
    }

    LOG.debug("runWhenProjectSetupFinished: new project");
    // If setup has already finished, the TOPIC event has been published and will not repeat, so
    // the runnable is queued at once instead of subscribing.
    if (project.getUserData(SETUP_FINISHED) == Boolean.TRUE) {
      LOG.debug("runWhenProjectSetupFinished: setup finished");
      // Queued with invokeLater, so it runs later on the UI thread rather than inside this call.
      ApplicationManager.getApplication().invokeLater(runnable);
      return;
    }

    LOG.debug("runWhenProjectSetupFinished: adding listener for project setup finish");
    final MessageBusConnection connection = project.getMessageBus().connect(GoPluginDisposable.getInstance(project));
    connection.subscribe(GoProjectLifecycleListener.TOPIC, new GoProjectLifecycleListener() {
      @Override
      public void setupFinished(@NotNull Project project) {
        LOG.debug("runWhenProjectSetupFinished: on TOPIC");
        // Disconnecting first makes the listener one-shot: the runnable is queued once even if
        // setupFinished is published again.
        connection.disconnect();
        ApplicationManager.getApplication().invokeLater(runnable);
      }
    });
  }

  /**
   * If a Go module already exists, the runnable runs synchronously on the calling thread;
   * otherwise it waits for the first GO_SUPPORT_TOPIC event.
   */
  static void runWhenGoModuleAppeared(@NotNull Project project, @NotNull Runnable runnable) {
    final Collection<Module> goModules = GoSdkUtil.getGoModules(project);
    if (!goModules.isEmpty()) {
      LOG.debug("runWhenGoModuleAppeared: running as go modules already present");
      runnable.run();
      return;
    }

    LOG.debug("runWhenGoModuleAppeared: adding listener for go module appearance");
    final MessageBusConnection connection = project.getMessageBus().connect(GoPluginDisposable.getInstance(project));
    connection.subscribe(GoModuleSettings.GO_SUPPORT_TOPIC, new GoModuleSettings.GoSupportListener() {
      @Override
      public void changed(Module module, boolean value) {
        // The connection is dropped before checking, so only the first support change counts; if
        // no Go module exists after it, the runnable is discarded and never runs.
        connection.disconnect();
        final Collection<Module> goModules = GoSdkUtil.getGoModules(project);
        if (!goModules.isEmpty()) {
          LOG.debug("runWhenGoModuleAppeared: on GO_SUPPORT_TOPIC: go modules appeared");
          runnable.run();
          return;
        }
        LOG.debug("runWhenGoModuleAppeared: on GO_SUPPORT_TOPIC: skipping as no go modules found");
      }
    });
  }

  public static void fireProjectSetupStartEvent(@NotNull UserDataHolder project) {
    // The Throwable is logged only for its stack trace, which shows who started project setup.
    if (LOG.isDebugEnabled()) LOG.debug("fireProjectSetupStartEvent", new Throwable());

    project.putUserData(IS_NEW_PROJECT, Boolean.TRUE);
  }

  public static void fireProjectSetupFinishEvent(@NotNull Project project) {
    LOG.debug("fireProjectSetupFinishEvent", new Throwable());

    // The flag is set before publishing, so a runWhenProjectSetupFinished call made from a
    // listener sees setup as finished and queues directly.
    project.putUserData(SETUP_FINISHED, Boolean.TRUE);
    project.getMessageBus().syncPublisher(GoProjectLifecycleListener.TOPIC).setupFinished(project);
  }
}
