package host;

import com.intellij.lang.refactoring.InlineActionHandler;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

/**
 * Host stand-in: the Inline action of the Refactor menu. The element at the caret (the target of the reference there,
 * or the declaration around it) goes to the first inline handler of its language that can inline it.
 */
public class HostInlineAction extends AnAction {
  public HostInlineAction() {
    super("Inline...");
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Editor editor = e.getData(CommonDataKeys.EDITOR);
    PsiFile file = e.getData(CommonDataKeys.PSI_FILE);
    if (editor == null || file == null) {
      Host.show("Inline: no file is open in an editor");
      return;
    }
    int offset = editor.getCaretModel().getOffset();
    PsiReference reference = file.findReferenceAt(offset);
    PsiElement element = reference != null ? reference.resolve() : null;
    if (element == null) element = PsiTreeUtil.getParentOfType(file.findElementAt(offset), PsiNamedElement.class, false);
    if (element != null && !(element instanceof PsiFile)) {
      List<InlineActionHandler> handlers = Host.extensions("com.intellij.inlineActionHandler", editor.getProject());
      for (InlineActionHandler handler : handlers) {
        if (handler.isEnabledForLanguage(element.getLanguage()) && handler.canInlineElement(element)) {
          handler.inlineElement(editor.getProject(), editor, element);
          return;
        }
      }
    }
    Host.show("Inline: nothing to inline at the caret in " + file.getName());
  }
}
