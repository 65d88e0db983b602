package host;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;
import com.intellij.refactoring.changeSignature.ChangeSignatureHandler;

/**
 * Host stand-in: the Change Signature action of the Refactor menu. The file language's handler
 * (refactoring.changeSignatureHandler) finds the method at the caret and opens its dialog.
 */
public class HostChangeSignatureAction extends AnAction {
  public HostChangeSignatureAction() {
    super("Change Signature...");
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Editor editor = e.getData(CommonDataKeys.EDITOR);
    PsiFile file = e.getData(CommonDataKeys.PSI_FILE);
    if (editor == null || file == null) {
      Host.show("Change Signature: no file is open in an editor");
      return;
    }
    ChangeSignatureHandler handler = ChangeSignatureHandler.EP.forLanguage(file.getLanguage());
    if (handler == null) {
      Host.show("Change Signature: not available for " + file.getLanguage().getID() + " files");
      return;
    }
    handler.invoke(editor.getProject(), editor, file, e.getDataContext());
  }
}
