/*
 * Copies Go code into a scratch file. If text is selected, the platform's scratch-from-selection
 * intention handles it. Otherwise the file's on-disk text goes into a new "scratch.go" scratch.
 * update shows the action only for Go files, and for a scratch file only while text is selected.
 * actionPerformed follows the same split. When an IDE view is available, it then selects the new
 * scratch in that view.
 */
package com.selradex.playground.actions;

import com.selradex.GoFileType;
import com.selradex.GoLanguage;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoFile;
import com.intellij.ide.IdeView;
import com.intellij.ide.scratch.ScratchFileCreationHelper;
import com.intellij.ide.scratch.ScratchFromSelectionIntention;
import com.intellij.ide.scratch.ScratchRootType;
import com.intellij.ide.scratch.ScratchUtil;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileTypes.FileTypeRegistry;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.ObjectUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoOpenInPlaygroundAction extends DumbAwareAction {
  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    // update only reads event data, so it can run on a background thread.
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    VirtualFile file = getFile(e);

    if (file == null) {
      e.getPresentation().setEnabledAndVisible(false);
      return;
    }

    Editor editor = getEditor(e);

    boolean isNotScratchFile = !ScratchUtil.isScratch(file);
    boolean isCodeSelected = editor != null && editor.getSelectionModel().hasSelection();
    boolean isGoFile = FileTypeRegistry.getInstance().isFileOfType(file, GoFileType.INSTANCE);
    // Examples: a regular Go file with no selection is shown, a Go scratch file with no selection
    // is hidden, and any non-Go file is hidden.
    e.getPresentation().setEnabledAndVisible(isGoFile && (isCodeSelected || isNotScratchFile));
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    VirtualFile file = getFile(e);

    if (project == null || file == null) {
      return;
    }

    Editor editor = getEditor(e);
    if (editor != null && editor.getSelectionModel().hasSelection()) {
      ScratchFromSelectionIntention sfs = new ScratchFromSelectionIntention();
      PsiManager psiManager = PsiManager.getInstance(project);
      // tryCast yields null when no PSI file is found or it is not a GoFile, and that null is
      // passed to invoke as is.
      sfs.invoke(project, editor, ObjectUtils.tryCast(psiManager.findFile(file), GoFile.class));
    }
    else {
      // Reads the file from disk through its path, so unsaved editor changes are not included. A
      // read failure makes the could-not-load text the scratch content.
      String content = getContentFromFile(file.getPath());
      VirtualFile scratch = ScratchRootType.getInstance().createScratchFile(project, "scratch.go", GoLanguage.INSTANCE, content);
      // Scratch creation can return null, in which case nothing is selected.
      if (scratch == null) {
        return;
      }

      PsiFile psiFile = PsiManager.getInstance(project).findFile(scratch);
      // The context serves only to carry the IDE view used to select the new scratch.
      ScratchFileCreationHelper.Context context = new ScratchFileCreationHelper.Context();
      context.ideView = e.getData(LangDataKeys.IDE_VIEW);
      if (context.ideView != null && psiFile != null) {
        context.ideView.selectElement(psiFile);
      }
    }
  }

  private static @Nullable VirtualFile getFile(@NotNull AnActionEvent e) {
    return e.getData(CommonDataKeys.VIRTUAL_FILE);
  }

  private static @Nullable Editor getEditor(@NotNull AnActionEvent e) {
    return e.getData(CommonDataKeys.EDITOR);
  }

  /**
   * Decodes the file as UTF-8. On any IOException, the localized could-not-load text is returned
   * instead of the file's text.
   */
  private static @NotNull String getContentFromFile(@NotNull String filepath) {
    try {
      return Files.readString(Path.of(filepath));
    }
    catch (IOException e) {
      return GoBundle.message("go.load.to.playground.could.not.load.message");
    }
  }
}
