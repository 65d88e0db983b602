package host;

import com.intellij.ide.hierarchy.CallHierarchyBrowserBase;
import com.intellij.ide.hierarchy.HierarchyBrowser;
import com.intellij.ide.hierarchy.HierarchyBrowserBaseEx;
import com.intellij.ide.hierarchy.HierarchyProvider;
import com.intellij.ide.hierarchy.LanguageCallHierarchy;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/**
 * Host stand-in: the Call Hierarchy action of the Navigate menu. The file language's provider finds the function at
 * the caret and makes its view; the stand-in shows the callers' tree as text.
 */
public class HostCallHierarchyAction extends AnAction {
  public HostCallHierarchyAction() {
    super("Call Hierarchy");
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    PsiFile file = e.getData(CommonDataKeys.PSI_FILE);
    if (file == null) {
      Host.show("Call Hierarchy: no file is open in an editor");
      return;
    }
    HierarchyProvider provider = LanguageCallHierarchy.INSTANCE.forLanguage(file.getLanguage());
    PsiElement target = provider == null ? null : provider.getTarget(e.getDataContext());
    if (target == null) {
      Host.show("Call Hierarchy: no function at the caret in " + file.getName());
      return;
    }
    HierarchyBrowser browser = provider.createHierarchyBrowser(target);
    provider.browserActivated(browser);
    if (browser instanceof HierarchyBrowserBaseEx view) {
      view.changeView(CallHierarchyBrowserBase.getCallerType());
      Host.show("Call Hierarchy:\n" + view.getTreeText());
    }
  }
}
