package com.intellij.codeInspection.ui;

import com.intellij.codeInspection.CommonProblemDescriptor;
import com.intellij.codeInspection.reference.RefEntity;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Host stand-in: the inspection results tree. */
public class InspectionTree extends JTree {
  public InspectionTree(InspectionTreeNode root) {
    super(new DefaultTreeModel(root));
  }

  /** The problems of the selected nodes, one array a selected node. */
  public CommonProblemDescriptor[][] getSelectedDescriptorPacks(boolean allowResolved, Object excludedManager, boolean allowSuppressed,
                                                                Predicate<? super InspectionTreeNode> filter) {
    List<CommonProblemDescriptor[]> packs = new ArrayList<>();
    TreePath[] paths = getSelectionPaths();
    if (paths == null) return new CommonProblemDescriptor[0][];
    for (TreePath path : paths) {
      List<CommonProblemDescriptor> pack = new ArrayList<>();
      collect((InspectionTreeNode)path.getLastPathComponent(), pack, allowResolved, allowSuppressed);
      packs.add(pack.toArray(new CommonProblemDescriptor[0]));
    }
    return packs.toArray(new CommonProblemDescriptor[0][]);
  }

  private static void collect(InspectionTreeNode node, List<CommonProblemDescriptor> result, boolean allowResolved, boolean allowSuppressed) {
    if (node instanceof ProblemDescriptionNode problem && (allowResolved || !problem.isQuickFixAppliedFromView()) &&
        (allowSuppressed || !problem.isAlreadySuppressedFromView()) && !problem.isExcluded()) {
      result.add(problem.getDescriptor());
    }
    for (int i = 0; i < node.getChildCount(); i++) collect(node.getChildAt(i), result, allowResolved, allowSuppressed);
  }

  public RefEntity[] getSelectedElements() {
    List<RefEntity> result = new ArrayList<>();
    TreePath[] paths = getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        if (path.getLastPathComponent() instanceof SuppressableInspectionTreeNode node && node.getElement() != null) result.add(node.getElement());
      }
    }
    return result.toArray(new RefEntity[0]);
  }
}
