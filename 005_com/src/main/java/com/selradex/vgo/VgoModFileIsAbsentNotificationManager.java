/*
 * Watches the virtual file system for go.mod files being created, deleted, moved or renamed, and
 * after each such batch checks whether the project still holds any file of the mod file type. The
 * check runs as a non-blocking read action once indexing is finished, then on the UI thread either
 * expires the current warning or shows one offering to create go.mod or disable modules
 * integration. At most one live notification is kept in myNotification, so repeated checks do not
 * stack warnings. Tracking starts only after trackModFiles is called; the listener and pending
 * checks are tied to this object's disposal, which also expires any shown warning.
 */
package com.selradex.vgo;

import com.selradex.GoNotifications;
import com.selradex.i18n.GoBundle;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.vgo.configuration.VgoProjectSettings;
import com.selradex.vgo.mod.VgoFileType;
import com.selradex.vgo.wizard.VgoModuleBuilder;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.AsyncFileListener;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.newvfs.events.VFileContentChangeEvent;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.ArrayUtil;
import com.intellij.util.PathUtil;
import com.intellij.util.concurrency.NonUrgentExecutor;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresReadLock;
import com.intellij.util.containers.ContainerUtil;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class VgoModFileIsAbsentNotificationManager implements Disposable {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", VgoModFileIsAbsentNotificationManager.class);

  private final Project myProject;
  /**
   * Current warning, or null; set by showNotification and cleared by hideNotification so it can be
   * expired later.
   */
  private Notification myNotification;

  public VgoModFileIsAbsentNotificationManager(@NotNull Project project) {
    myProject = project;
  }

  public void trackModFiles() {
    VirtualFileManager.getInstance().addAsyncFileListener(events -> {
      // Re-check only when a go.mod file is created, deleted, moved or renamed
      for (VFileEvent event : events) {
        // Edits inside go.mod do not change whether one exists, so content changes are skipped;
        // the first matching event returns, since one check covers the whole batch.
        if (event instanceof VFileContentChangeEvent ||
            !"go.mod".equals(PathUtil.getFileName(event.getPath()))) {
          continue;
        }
        return new AsyncFileListener.ChangeApplier() {
          @Override
          public void afterVfsChange() {
            // The check is posted after the change is applied, so the index query sees the new
            // file state.
            ApplicationManager.getApplication().invokeLater(VgoModFileIsAbsentNotificationManager.this::checkGoModFileExistence);
          }
        };
      }
      // Null tells the platform no go.mod event occurred and nothing needs applying.
      return null;
    }, this);
  }

  private void checkGoModFileExistence() {
    // The file type index is unusable during indexing, so inSmartMode defers the query; expireWith
    // cancels it once this manager is disposed.
    ReadAction.nonBlocking(() -> {
      GlobalSearchScope scope = GlobalSearchScope.projectScope(myProject);
      return FileTypeIndex.containsFileOfType(VgoFileType.INSTANCE, scope);
    }).inSmartMode(myProject)
      .expireWith(this)
      .finishOnUiThread(ModalityState.defaultModalityState(), containsGoMod -> {
        if (containsGoMod) {
          hideNotification();
        }
        else {
          showNotification();
        }
      })
      .submit(NonUrgentExecutor.getInstance());
  }

  @RequiresReadLock
  private void hideNotification() {
    ThreadingAssertions.softAssertReadAccess();
    if (myNotification != null) {
      myNotification.expire();
      myNotification = null;
    }
  }

  @RequiresReadLock
  private void showNotification() {
    ThreadingAssertions.softAssertReadAccess();
    // An expired notification, closed by the user or by one of its actions, is replaced on the
    // next check; a live one is left as is.
    if (myNotification == null || myNotification.isExpired()) {
      var notification = GoNotifications.getToolsIntegrationGroup()
        .createNotification(GoBundle.message("go.notification.modules.file.is.absent.title"), NotificationType.WARNING);

      var modules = GoSdkUtil.getGoModules(myProject);

      // Offer to create go.mod only when the target module is unambiguous
      if (modules.size() == 1) {
        notification.addAction(new NotificationAction(GoBundle.message("go.notification.create.go.mod.file.action.text")) {
          @Override
          public void actionPerformed(@NotNull AnActionEvent e, @NotNull Notification notification) {
            // The module list was captured when the notification was built, so the module may have
            // been disposed by the time the user clicks.
            var module = ContainerUtil.getFirstItem(modules);

            if (module != null && !module.isDisposed()) {
              try {
                // The first content root is where go.mod is created; a module without content
                // roots gets no file.
                var moduleRoot = ArrayUtil.getFirstElement(ModuleRootManager.getInstance(module).getContentRoots());

                if (moduleRoot != null) {
                  // Creating the file changes the VFS, so it must run inside a write action; the
                  // new file is then opened with focus.
                  var modFile = WriteAction.compute(() -> VgoModuleBuilder.createGoModFile(module, moduleRoot));
                  FileEditorManager.getInstance(myProject).openFile(modFile, true);
                }
              }
              catch (IOException ignored) {
              }
            }
            // Reached after success, an IOException, or a missing module or root, so the warning
            // closes in each case.
            notification.expire();
          }
        });
      }

      notification.addAction(new NotificationAction(GoBundle.message("go.notification.disable.go.modules.integration.action.text")) {
        @Override
        public void actionPerformed(@NotNull AnActionEvent e, @NotNull Notification notification) {
          if (!myProject.isDisposed()) {
            LOG.debug("Disabling Go modules integration");
            // Only the project setting changes here; the file listener stays registered.
            VgoProjectSettings.getInstance(myProject).setIntegrationEnabled(false);
          }
          notification.expire();
        }
      });
      notification.notify(myProject);
      myNotification = notification;
    }
  }

  @Override
  public void dispose() {
    // Expires the visible warning so it does not outlive this manager.
    hideNotification();
  }
}
