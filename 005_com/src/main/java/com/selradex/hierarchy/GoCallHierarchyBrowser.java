/*
 * Shows a Go call hierarchy with two trees, one for callees and one for callers, rooted at a
 * function-like element. The scope name is read from the project's hierarchy settings and kept in
 * myScope, which a Go-specific scope chooser reads and replaces before refreshing. An "interface
 * calls" toggle stores its state as an application-wide property; each time a tree structure is
 * built, that flag and the current scope are passed to the caller or callee structure. Context
 * menus, the rebase-on-element shortcut and node ordering are wired up when the trees are created.
 */
package com.selradex.hierarchy;

import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoNamedSignatureOwner;
import com.intellij.icons.AllIcons;
import com.intellij.ide.hierarchy.CallHierarchyBrowserBase;
import com.intellij.ide.hierarchy.HierarchyBrowserBaseEx;
import com.intellij.ide.hierarchy.HierarchyBrowserManager;
import com.intellij.ide.hierarchy.HierarchyNodeDescriptor;
import com.intellij.ide.hierarchy.HierarchyTreeStructure;
import com.intellij.ide.hierarchy.LanguageCallHierarchy;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.ui.PopupHandler;

import java.util.Comparator;
import java.util.Map;

import javax.swing.JTree;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoCallHierarchyBrowser extends CallHierarchyBrowserBase {
  /**
   * Property key for the interface-calls toggle; an unset property reads as false.
   */
  private static final String RECURSIVE_KEY = "go.call.hierarchy.browser.recursive";
  private static final Logger LOG = Logger.getInstance(GoCallHierarchyBrowser.class);
  /**
   * Scope name shared with GoChangeScopeAction through a getter and a setter lambda.
   */
  private String myScope;

  public GoCallHierarchyBrowser(Project project, GoNamedSignatureOwner target) {
    super(project, target);
    HierarchyBrowserManager.State state = HierarchyBrowserManager.getSettings(project);
    // When no scope has been saved for the project, the browser starts with "All".
    myScope = state.SCOPE != null ? state.SCOPE : "All";
  }

  @Override
  protected String getCurrentScopeType() {
    // Returns null until a view type is selected, so no scope is reported before a tree is shown.
    return getCurrentViewType() == null ? null : myScope;
  }

  @Nullable
  @Override
  protected PsiElement getElementFromDescriptor(@NotNull HierarchyNodeDescriptor descriptor) {
    // Only Go call nodes map back to a PSI element; any other descriptor yields null.
    return descriptor instanceof GoCallHierarchyNodeDescriptor ? descriptor.getPsiElement() : null;
  }

  @Override
  protected void createTrees(@NotNull Map<? super @Nls String, ? super JTree> trees) {
    // The cast assumes the action registered under this id is an ActionGroup.
    ActionGroup group = (ActionGroup)ActionManager.getInstance().getAction("GoCallHierarchyPopupMenu");
    // Both trees share the same popup group and are keyed by the base class's callee and caller
    // type names.
    trees.put(getCalleeType(), createTree(group));
    trees.put(getCallerType(), createTree(group));
  }

  protected static class BaseOnThisDeclarationAction extends HierarchyBrowserBaseEx.BaseOnThisElementAction {
    public BaseOnThisDeclarationAction() {
      super(LanguageCallHierarchy.INSTANCE);
    }
  }

  private JTree createTree(ActionGroup group) {
    final JTree tree = createTree(false);
    PopupHandler.installPopupMenu(tree, group, "CallHierarchyViewPopup");
    final BaseOnThisDeclarationAction baseOnThisDeclarationAction = new BaseOnThisDeclarationAction();
    // Reuses the shortcut of the "CallHierarchy" action, registered only on this tree, so pressing
    // it there rebases the hierarchy on the selected element.
    baseOnThisDeclarationAction
      .registerCustomShortcutSet(ActionManager.getInstance().getAction("CallHierarchy").getShortcutSet(), tree);
    return tree;
  }

  @Override
  protected void prependActions(@NotNull DefaultActionGroup actionGroup) {
    // Added before the inherited actions, so the toggle comes first in the toolbar.
    actionGroup.add(new WithInterfaceCallsAction());
    super.prependActions(actionGroup);
    // Replace the default scope chooser with the Go-specific one
    for (AnAction action : actionGroup.getChildActionsOrStubs()) {
      // Only the first scope action is replaced; if none exists, the group is left as it is.
      if (action instanceof HierarchyBrowserBaseEx.ChangeScopeAction) {
        actionGroup.replaceAction(action, new GoChangeScopeAction(myProject, this::getCurrentScopeType, it -> myScope = it, () -> doRefresh(true)));
        break;
      }
    }
  }

  @Override
  protected boolean isApplicableElement(@NotNull PsiElement element) {
    // Only named signature owners are accepted as roots, which is what allows the casts in
    // createHierarchyTreeStructure.
    return element instanceof GoNamedSignatureOwner;
  }

  @Nullable
  @Override
  protected HierarchyTreeStructure createHierarchyTreeStructure(@NotNull String type, @NotNull PsiElement psiElement) {
    // Scope and toggle are read when the structure is built, so changing either one needs a
    // refresh to take effect.
    if (getCallerType().equals(type)) {
      return new GoCallerHierarchyTreeStructure((GoNamedSignatureOwner)psiElement, getCurrentScopeType(),
                                                PropertiesComponent.getInstance().getBoolean(RECURSIVE_KEY, false));
    }
    else if (getCalleeType().equals(type)) {
      return new GoCalleeHierarchyTreeStructure((GoNamedSignatureOwner)psiElement, getCurrentScopeType(),
                                                PropertiesComponent.getInstance().getBoolean(RECURSIVE_KEY, false));
    }
    // An unknown type is logged as an error, and null is returned so that no tree is built.
    LOG.error("unexpected type: " + type);
    return null;
  }

  private final class WithInterfaceCallsAction extends ToggleAction {
    private WithInterfaceCallsAction() {
      super(
        () -> GoBundle.message("go.call.hierarchy.respect.interface.calls.action.name"),
        () -> GoBundle.message("go.call.hierarchy.respect.interface.calls.description"),
        AllIcons.Gutter.ImplementingMethod
      );
    }

    @Override
    public @NotNull ActionUpdateThread getActionUpdateThread() {
      // The update runs on a background thread, which is enough because isSelected only reads a
      // stored property.
      return ActionUpdateThread.BGT;
    }

    @Override
    public boolean isSelected(@NotNull AnActionEvent e) {
      return PropertiesComponent.getInstance().getBoolean(RECURSIVE_KEY, false);
    }

    @Override
    public void setSelected(@NotNull AnActionEvent e, boolean state) {
      // The value is saved before the refresh so the rebuilt structures read the new flag.
      PropertiesComponent.getInstance().setValue(RECURSIVE_KEY, state);
      doRefresh(true);
    }
  }

  @Nullable
  @Override
  protected Comparator<NodeDescriptor<?>> getComparator() {
    // The node order comes from the shared hierarchy comparator for this project.
    return GoHierarchyUtil.getComparator(myProject);
  }
}
