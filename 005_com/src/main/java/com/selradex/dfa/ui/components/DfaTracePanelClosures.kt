package com.selradex.dfa.ui.components

import com.selradex.dfa.ui.descriptors.DfaTrace
import com.selradex.dfa.ui.descriptors.restoreElement
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.usageView.UsageInfo
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeNode

/** A step node with its step. */
internal object DfaTracePanelExpandAndSelectFirstTraceClosure : (DefaultMutableTreeNode) -> Pair<DefaultMutableTreeNode, DfaTracePanel.StepNodeData>? {
    override fun invoke(node: DefaultMutableTreeNode): Pair<DefaultMutableTreeNode, DfaTracePanel.StepNodeData>? =
        (node.userObject as? DfaTracePanel.StepNodeData)?.let { node to it }
}

/** The step of a step node. */
internal object DfaTracePanelCollectTraceNodesClosure : (DefaultMutableTreeNode) -> DfaTracePanel.StepNodeData? {
    override fun invoke(node: DefaultMutableTreeNode): DfaTracePanel.StepNodeData? = node.userObject as? DfaTracePanel.StepNodeData
}

/**
 * A click on a step: one click highlights the trace up to the step and shows the step's file beside the tree; a double
 * click opens the step in the main editor.
 */
internal class DfaTracePanelToTreeNodeNodeClosure(
    private val project: Project,
    private val trace: DfaTrace,
    private val idx: Int,
    private val panel: DfaTracePanel,
    private val location: IrLocation,
) : (Int) -> Boolean {
    override fun invoke(clickCount: Int): Boolean {
        if (clickCount > 1) {
            openLocationInEditor(location, project)
        } else {
            highlightTraceInEditor(project, trace, idx)
            panel.updateRightSideEditor(project)
        }
        return true
    }
}

/** The element of a step as the file holds it now. */
internal class DfaTracePanelAddHighlightDataElementsClosure(private val project: Project) : (DfaTracePanel.StepNodeData) -> PsiElement? {
    override fun invoke(step: DfaTracePanel.StepNodeData): PsiElement? = restoreElement(step.location, project)
}

/** A highlighted element of the preview. */
internal object DfaTracePanelAddHighlightDataUsagesClosure2 : (PsiElement) -> UsageInfo {
    override fun invoke(element: PsiElement): UsageInfo = UsageInfo(element)
}

/** Steps are the leaves of the tree. */
internal object DfaTracePanelPsiInvalidationTrackerClosure1x1 : (TreeNode) -> Boolean {
    override fun invoke(node: TreeNode): Boolean = node.isLeaf
}
