package com.selradex.actions;

import com.selradex.i18n.GoBundle;
import com.selradex.intentions.generate.GoRunGenerateCommentIntentionBase;
import com.selradex.psi.GoFile;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.psi.PsiFile;

import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/** Runs `go generate` on the Go file in context: every //go:generate directive of that file. */
public final class GoGenerateFileAction extends DumbAwareAction {
  private static final Pattern DIRECTIVE = Pattern.compile("(?m)^//go:generate(\\s|$)");

  @Override
  public @NotNull ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }

  @Override
  public void update(@NotNull AnActionEvent e) {
    e.getPresentation().setEnabledAndVisible(hasDirectives(e.getData(CommonDataKeys.PSI_FILE)));
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    PsiFile file = e.getData(CommonDataKeys.PSI_FILE);
    if (!hasDirectives(file)) return;
    GoRunGenerateCommentIntentionBase.runGoGenerate(file, GoBundle.message("go.action.generate.file.presentable.name", file.getName()),
                                                    List.of(file.getName()));
  }

  private static boolean hasDirectives(PsiFile file) {
    return file instanceof GoFile && file.getVirtualFile() != null && DIRECTIVE.matcher(file.getText()).find();
  }
}
