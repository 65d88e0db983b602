package com.intellij.ide.hierarchy;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.lang.LanguageExtension;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import host.Host;

/**
 * Host stand-in: a hierarchy view with one tree a view type (callers, callees, ...). The tree of the current type is
 * built from the browser's tree structure, a few levels deep, and its text can be shown through Host.show.
 */
public abstract class HierarchyBrowserBaseEx extends JPanel implements HierarchyBrowser {
  private static final int DEPTH = 5;

  protected final Project myProject;
  private final PsiElement myElement;
  private final Map<String, JTree> myTrees = new LinkedHashMap<>();
  private String myCurrentViewType;

  protected HierarchyBrowserBaseEx(Project project, PsiElement element) {
    super(new BorderLayout());
    myProject = project;
    myElement = element;
  }

  protected abstract void createTrees(Map<? super String, ? super JTree> trees);

  protected abstract boolean isApplicableElement(PsiElement element);

  protected abstract HierarchyTreeStructure createHierarchyTreeStructure(String type, PsiElement psiElement);

  protected abstract Comparator<NodeDescriptor<?>> getComparator();

  protected abstract PsiElement getElementFromDescriptor(HierarchyNodeDescriptor descriptor);

  protected String getCurrentScopeType() {
    return null;
  }

  public String getCurrentViewType() {
    return myCurrentViewType;
  }

  protected JTree createTree(boolean dndAware) {
    return new JTree(new DefaultTreeModel(new DefaultMutableTreeNode()));
  }

  /** Adds the toolbar's actions of the browser, the scope chooser among them. */
  protected void prependActions(DefaultActionGroup actionGroup) {
    actionGroup.add(new ChangeScopeAction());
  }

  /** The toolbar's actions. */
  public DefaultActionGroup createActionGroup() {
    DefaultActionGroup group = new DefaultActionGroup();
    prependActions(group);
    return group;
  }

  @Override
  public JComponent getComponent() {
    return this;
  }

  /** Shows the tree of the view type, built afresh. */
  public void changeView(String type) {
    if (myTrees.isEmpty()) createTrees(myTrees);
    myCurrentViewType = type;
    JTree tree = myTrees.get(type);
    if (tree == null) return;
    removeAll();
    add(new JScrollPane(tree), BorderLayout.CENTER);
    doRefresh(false);
  }

  /** Builds the current view's tree again from a new tree structure. */
  protected void doRefresh(boolean currentBuilderOnly) {
    JTree tree = myTrees.get(myCurrentViewType);
    if (tree == null || myElement == null || !myElement.isValid() || !isApplicableElement(myElement)) return;
    HierarchyTreeStructure structure = createHierarchyTreeStructure(myCurrentViewType, myElement);
    if (structure == null) return;
    DefaultMutableTreeNode root = node(structure, structure.getBaseDescriptor(), DEPTH);
    tree.setModel(new DefaultTreeModel(root));
  }

  private DefaultMutableTreeNode node(HierarchyTreeStructure structure, HierarchyNodeDescriptor descriptor, int depth) {
    descriptor.update();
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(descriptor);
    if (depth == 0) return node;
    Object[] children = structure.getChildElements(descriptor);
    Comparator<NodeDescriptor<?>> comparator = getComparator();
    if (comparator != null) {
      Arrays.sort(children, (a, b) -> comparator.compare((NodeDescriptor<?>)a, (NodeDescriptor<?>)b));
    }
    for (Object child : children) {
      if (child instanceof HierarchyNodeDescriptor childDescriptor) node.add(node(structure, childDescriptor, depth - 1));
    }
    return node;
  }

  /** The current view's tree as indented lines. */
  public String getTreeText() {
    JTree tree = myTrees.get(myCurrentViewType);
    if (tree == null) return "";
    StringBuilder text = new StringBuilder();
    appendText(text, (DefaultMutableTreeNode)tree.getModel().getRoot(), 0);
    return text.toString();
  }

  private static void appendText(StringBuilder text, DefaultMutableTreeNode node, int indent) {
    text.append("  ".repeat(indent)).append(node.getUserObject()).append('\n');
    for (int i = 0; i < node.getChildCount(); i++) appendText(text, (DefaultMutableTreeNode)node.getChildAt(i), indent + 1);
  }

  /** Makes the selected node the hierarchy's base; the launcher's trees have no selection, so it tells so. */
  public static class BaseOnThisElementAction extends AnAction {
    private final LanguageExtension<HierarchyProvider> myProviders;

    public BaseOnThisElementAction(LanguageExtension<HierarchyProvider> providers) {
      super("Base on This");
      myProviders = providers;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
      Host.show("hierarchy: no node is selected");
    }
  }

  /** Chooses the scope that the hierarchy searches (the stand-in has the project only). */
  public class ChangeScopeAction extends AnAction {
    public ChangeScopeAction() {
      super("Scope");
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
      doRefresh(true);
    }
  }
}
