/*
 * Puts a run icon in the gutter beside comments flagged go:generate. Its popup group holds the
 * registered GoGenerateFileAction plus two go:generate comment intentions wrapped as actions. The
 * renderer returns no click action, so the popup group holds the marker's only actions. Each
 * wrapped intention checks the captured element's validity and the editor again on every update
 * and invocation.
 */
package com.selradex.editor.marker;

import com.selradex.i18n.GoBundle;
import com.selradex.intentions.generate.GoRunGenerateCommentIntention;
import com.selradex.intentions.generate.GoRunGenerateCommentIntentionBase;
import com.selradex.intentions.generate.GoRunGenerateCommentOnPackageIntention;
import com.selradex.psi.impl.GoPsiUtil;
import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor;
import com.intellij.execution.lineMarker.LineMarkerActionWrapper;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoRunGenerateLineMarkerProvider extends LineMarkerProviderDescriptor {
  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(@NotNull PsiElement element) {
    // Only flagged go:generate comments get a marker; any other element falls through to the final
    // null.
    if (GoPsiUtil.isFlaggedComment(element, "go:generate")) {
      AnAction action = ActionManager.getInstance().getAction("GoGenerateFileAction");
      // Without the registered file-level generate action no marker is shown at all, not even the
      // intention entries.
      if (action == null) {
        return null;
      }
      // Entries appear in this order: the registered action wrapped to run in the element's
      // context, the on-package intention, the single-comment intention, then a separator.
      DefaultActionGroup group = new DefaultActionGroup(new LineMarkerActionWrapper(element, action),
                                                        createAction(element, new GoRunGenerateCommentOnPackageIntention(true)),
                                                        createAction(element, new GoRunGenerateCommentIntention(true)),
                                                        new Separator());
      String message = GoBundle.message("go.intention.run.go.generate.name");
      return new LineMarkerInfo<PsiElement>(element, element.getTextRange(), AllIcons.RunConfigurations.TestState.Run,
                                            __ -> message, null,
                                            GutterIconRenderer.Alignment.CENTER,
                                            () -> message) {
        @Override
        public GutterIconRenderer createGutterRenderer() {
          return new LineMarkerGutterIconRenderer<PsiElement>(this) {
            @Override
            public AnAction getClickAction() {
              // No direct click action, so running anything goes through the popup group.
              return null;
            }

            @Override
            public boolean isNavigateAction() {
              return true;
            }

            @Override
            public @NotNull ActionGroup getPopupMenuActions() {
              return group;
            }
          };
        }
      };
    }
    return null;
  }

  /**
   * The element is captured when the marker is built, so it may be stale or invalid by the time
   * the popup entry is shown or clicked.
   */
  private static @NotNull DumbAwareAction createAction(@NotNull PsiElement element, @NotNull GoRunGenerateCommentIntentionBase intention) {
    return new DumbAwareAction(intention.getFamilyName()) {
      @Override
      public @NotNull ActionUpdateThread getActionUpdateThread() {
        return ActionUpdateThread.BGT;
      }

      @Override
      public void update(@NotNull AnActionEvent e) {
        Editor editor = e.getData(CommonDataKeys.EDITOR);
        // Edits can invalidate the captured element, and the intentions need an editor, so lacking
        // either hides the entry.
        if (!element.isValid() || editor == null) {
          e.getPresentation().setEnabledAndVisible(false);
          return;
        }
        // Text and icon come from the intention on each update; the constructor only supplies the
        // family name as the initial label.
        e.getPresentation().setEnabledAndVisible(intention.isAvailable(element.getProject(), editor, element));
        e.getPresentation().setText(intention.getText());
        e.getPresentation().setIcon(intention.getIcon(0));
      }

      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        // Validity is checked again because the document may change between the last update and
        // the click.
        if (!element.isValid()) return;
        Editor editor = e.getData(CommonDataKeys.EDITOR);
        if (editor != null) {
          intention.invoke(element.getProject(), editor, element);
        }
      }
    };
  }

  @Nullable
  @Override
  public String getName() {
    // Name and icon describe this kind of marker as a whole, apart from any single comment.
    return GoBundle.message("go.intention.run.go.generate.name");
  }

  @Nullable
  @Override
  public Icon getIcon() {
    return AllIcons.RunConfigurations.TestState.Run;
  }
}
