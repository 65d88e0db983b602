package host;

import com.intellij.lang.LanguageCodeInsightActionHandler;
import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/**
 * Host stand-in: the Implement Methods action of the Code menu. It runs the handler that the file's language
 * registers (codeInsight.implementMethod) on the selected editor.
 */
public class HostImplementMethodsAction extends AnAction {
  private static final LanguageExtension<LanguageCodeInsightActionHandler> HANDLERS =
    new LanguageExtension<>("com.intellij.codeInsight.implementMethod");

  public HostImplementMethodsAction() {
    super("Implement Methods...");
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getData(CommonDataKeys.PROJECT);
    Editor editor = e.getData(CommonDataKeys.EDITOR);
    PsiFile file = e.getData(CommonDataKeys.PSI_FILE);
    if (project == null || editor == null || file == null) {
      Host.show("Implement Methods: no file is open in an editor");
      return;
    }
    LanguageCodeInsightActionHandler handler = HANDLERS.forLanguage(file.getLanguage());
    if (handler == null || !handler.isValidFor(editor, file)) {
      Host.show("Implement Methods: nothing to implement in " + file.getName());
      return;
    }
    if (handler.startInWriteAction()) {
      WriteCommandAction.runWriteCommandAction(project, () -> handler.invoke(project, editor, file));
    }
    else {
      handler.invoke(project, editor, file);
    }
  }
}
