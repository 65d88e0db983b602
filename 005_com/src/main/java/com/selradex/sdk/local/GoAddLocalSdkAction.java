/*
 * Lets the user pick a folder as a Go SDK home and adds it to the SDK chooser combo. perform opens
 * a single-folder chooser at a suggested start directory. The chooser's descriptor rejects a
 * folder unless it, or its adjusted SDK directory, holds a runnable go binary that reports a
 * version. After the dialog closes, the chosen path becomes a GoSdk, passes the combo's own
 * validator, and is added to the combo. On Windows the start directory is moved so that it lies in
 * the same WSL distribution as the project, or on the host when the project is not in WSL.
 */
package com.selradex.sdk.local;

import com.selradex.execution.GoWslUtil;
import com.selradex.i18n.GoBundle;
import com.selradex.log.LoggingKt;
import com.selradex.sdk.GoSdk;
import com.selradex.sdk.GoSdkUtil;
import com.selradex.sdk.combobox.GoSdkChooserCombo;
import com.intellij.codeInsight.intention.HighPriorityAction;
import com.intellij.execution.wsl.WSLDistribution;
import com.intellij.execution.wsl.WslPath;
import com.intellij.facet.ui.ValidationResult;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.ProjectBundle;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.SystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoAddLocalSdkAction extends DumbAwareAction implements HighPriorityAction {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoAddLocalSdkAction.class);
  @NonNls private static final String PRESENTABLE_NAME = "Go SDK";

  /**
   * Read each time a start directory is suggested, so the WSL comparison always uses the project's
   * current path.
   */
  @NotNull private final Supplier<String> myProjectPathSupplier;
  @NotNull private final GoSdkChooserCombo myCombo;

  public GoAddLocalSdkAction(@NotNull Supplier<String> projectPathSupplier, @NotNull GoSdkChooserCombo combo) {
    super(() -> GoBundle.message("go.settings.sdk.add.action.name"));
    myProjectPathSupplier = projectPathSupplier;
    myCombo = combo;
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    perform();
  }

  /**
   * Usable without an action event; the combo is the parent of both the chooser and any error
   * dialog.
   */
  public void perform() {
    VirtualFile suggestedDir = getSuggestedDir();
    FileChooser.chooseFiles(getHomeChooserDescriptor(), null, myCombo, suggestedDir, new FileChooser.FileChooserConsumer() {
      @Override
      public void consume(List<VirtualFile> selectedFiles) {
        // Only the first file is read; the descriptor allows one folder, which it has already
        // checked.
        GoSdk newSdk = GoSdk.fromHomePath(selectedFiles.get(0).getPath());
        // A path that yields the NULL sentinel is dropped without any message.
        if (newSdk != GoSdk.NULL) {
          // The combo's validator is a second check after the chooser's own, and it can still
          // reject a folder that has a working binary.
          ValidationResult validationResult = myCombo.getValidator().validate(newSdk);
          if (!validationResult.isOk()) {
            Messages.showErrorDialog(myCombo, validationResult.getErrorMessage(), GoBundle.message("go.settings.sdk.add.local.title"));
            return;
          }
          myCombo.addSdk(newSdk, true);
        }
      }

      @Override
      public void cancelled() {
      }
    });
  }

  @NotNull
  private static FileChooserDescriptor getHomeChooserDescriptor() {
    // Arguments allow folders only and no multiple selection.
    FileChooserDescriptor descriptor = new FileChooserDescriptor(false, true, false, false, false, false) {
      @Override
      public void validateSelectedFiles(VirtualFile @NotNull [] files) throws Exception {
        // An empty selection passes; otherwise only the first entry is checked.
        if (files.length != 0) {
          String selectedPath = files[0].getPath();
          boolean valid = isValidSdkHome(selectedPath);
          if (!valid) {
            // Retry on the adjusted directory, so a folder that GoSdkUtil maps to an SDK root is
            // accepted; the error message still names the path the user picked.
            valid = isValidSdkHome(adjustSelectedSdkHome(selectedPath));
            if (!valid) {
              String message = getInvalidHomeMessage(selectedPath);
              throw new Exception(message);
            }
          }
        }
      }
    };
    descriptor.setTitle(ProjectBundle.message("sdk.configure.home.title", PRESENTABLE_NAME));
    return descriptor;
  }

  @Nullable
  private VirtualFile getSuggestedDir() {
    // Start from the root of the SDK already in the combo, falling back to GoSdkUtil's suggestion.
    VirtualFile selectedDir = myCombo.getSdk().getSdkRoot();
    VirtualFile result = selectedDir != null ? selectedDir : GoSdkUtil.suggestSdkDirectory();
    if (SystemInfo.isWindows) {
      WSLDistribution projectWsl = GoWslUtil.getWsl(myProjectPathSupplier.get());
      WSLDistribution sdkDirWsl = GoWslUtil.getWsl(result != null ? result.getPath() : null);
      // Mismatch covers all cross cases: project in WSL with the SDK dir on the host, the reverse,
      // or two different distributions.
      if (!Objects.equals(projectWsl, sdkDirWsl)) {
        if (projectWsl != null) {
          String homeDir = GoWslUtil.computeWslUserHomeWithProgress(projectWsl);
          // The distribution's user home, seen as a Windows path; if that home can't be found, the
          // distribution's root "/" is used.
          result = LocalFileSystem.getInstance().findFileByPath(projectWsl.getWindowsPath(homeDir != null ? homeDir : "/"));
        }
        else {
          // Project on the host but the SDK dir inside WSL: start in the Windows user home
          // instead.
          result = LocalFileSystem.getInstance().findFileByPath(SystemProperties.getUserHome());
        }
      }
    }
    return result;
  }

  /**
   * The three checks run in order and stop at the first failure: binary found, binary executable,
   * version readable.
   */
  private static boolean isValidSdkHome(@NotNull String path) {
    LOG.debug("Validating sdk path: ", path);
    VirtualFile executable = GoSdkUtil.getGoExecutable(LocalFileSystem.getInstance().findFileByPath(path));
    if (executable == null) {
      LOG.debug("Go executable is not found: ", path);
      return false;
    }
    // For WSL UNC paths the executable-permission check is skipped, and only the version check
    // below applies.
    if (!WslPath.isWslUncPath(path) && !Files.isExecutable(executable.toNioPath())) {
      LOG.debug("Go binary cannot be executed: ", path);
      return false;
    }
    // The version is read from the adjusted home, matching the directory the retry in
    // validateSelectedFiles tests.
    if (getVersionString(adjustSelectedSdkHome(path)) == null) {
      LOG.debug("Cannot retrieve version for sdk: ", path);
      return false;
    }
    return true;
  }

  @NotNull
  private static String adjustSelectedSdkHome(@NotNull String homePath) {
    // Falls back to the original path when adjustSdkDir gives null.
    VirtualFile sdkDir = GoSdkUtil.adjustSdkDir(LocalFileSystem.getInstance().findFileByPath(homePath));
    return sdkDir != null ? sdkDir.getPath() : homePath;
  }

  @NotNull
  private static String getInvalidHomeMessage(@NotNull String path) {
    // The message differs for a directory and for a file or missing path.
    return new File(path).isDirectory()
           ? ProjectBundle.message("sdk.configure.home.invalid.error", PRESENTABLE_NAME)
           : ProjectBundle.message("sdk.configure.home.file.invalid.error", PRESENTABLE_NAME);
  }

  @Nullable
  private static String getVersionString(@NotNull String sdkHome) {
    // The version lookup takes a VFS URL, so the plain path is converted first.
    return GoSdkUtil.retrieveGoVersion(VfsUtilCore.pathToUrl(sdkHome));
  }
}
