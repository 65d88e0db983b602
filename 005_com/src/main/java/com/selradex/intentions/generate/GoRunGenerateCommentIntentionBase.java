package com.selradex.intentions.generate;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoFile;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.util.GoExecutor;
import com.selradex.util.GoUtil;
import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.List;
import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs `go generate` for a //go:generate directive, in the folder of the directive's file. From the gutter (the
 * directive's run mark) the texts are short, since the mark's menu already says what runs.
 */
public abstract class GoRunGenerateCommentIntentionBase extends PsiElementBaseIntentionAction implements Iconable {
  protected final boolean myFromGutter;

  protected GoRunGenerateCommentIntentionBase(boolean fromGutter) {
    myFromGutter = fromGutter;
  }

  @Override
  public @NotNull String getFamilyName() {
    return GoBundle.message("go.intention.run.go.generate.name");
  }

  @Override
  public Icon getIcon(int flags) {
    return AllIcons.RunConfigurations.TestState.Run;
  }

  @Override
  public boolean startInWriteAction() {
    return false;
  }

  @Override
  public boolean isAvailable(@NotNull Project project, Editor editor, @NotNull PsiElement element) {
    return GoPsiUtil.isFlaggedComment(element, "go:generate") && directory(element.getContainingFile()) != null;
  }

  @Override
  public void invoke(@NotNull Project project, Editor editor, @NotNull PsiElement element) {
    PsiFile file = element.getContainingFile();
    if (file != null) runGoGenerate(file, getText(), generateParameters(element, file));
  }

  /** The parameters after `go generate`. */
  protected abstract @NotNull List<String> generateParameters(@NotNull PsiElement directive, @NotNull PsiFile file);

  /**
   * Runs `go generate` with the parameters in the folder of the file, in the background; the folder is refreshed
   * afterwards, so that the files it made show up.
   */
  public static void runGoGenerate(@NotNull PsiFile file, @Nullable String presentableName, @NotNull List<String> parameters) {
    VirtualFile directory = directory(file);
    if (directory == null) return;
    GoExecutor.in(file.getProject(), GoUtil.module(file))
      .withWorkDirectory(directory.getPath())
      .withPresentableName(presentableName)
      .withParameters("generate")
      .withParameters(parameters)
      .showNotifications(true, true)
      .executeWithProgress(result -> directory.refresh(true, true));
  }

  private static @Nullable VirtualFile directory(@Nullable PsiFile file) {
    VirtualFile virtualFile = file instanceof GoFile ? file.getOriginalFile().getVirtualFile() : null;
    return virtualFile == null ? null : virtualFile.getParent();
  }
}
