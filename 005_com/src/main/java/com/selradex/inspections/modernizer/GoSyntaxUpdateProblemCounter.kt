/*
 * Builds a localized summary of how many files and problems the current selection in an inspection
 * results tree covers. buildCountsText asks computeCounts to walk each selected node's subtree,
 * gathering distinct files and tallying leaf problem nodes into four states. It then picks a
 * bundle message: an empty message when no problems were counted, a file-less variant when only
 * problem nodes are selected, and a short or long form depending on whether one state or several
 * are present. The tree selection is read on every call, so the text always reflects the selection
 * at that moment.
 */
package com.selradex.inspections.modernizer

import com.selradex.i18n.GoBundle
import com.intellij.codeInspection.reference.RefElement
import com.intellij.codeInspection.ui.InspectionResultsView
import com.intellij.codeInspection.ui.InspectionTreeNode
import com.intellij.codeInspection.ui.ProblemDescriptionNode
import com.intellij.codeInspection.ui.RefElementNode
import com.intellij.codeInspection.ui.SuppressableInspectionTreeNode
import com.intellij.psi.PsiFile
import org.jetbrains.annotations.Nls

/**
 * Counts problems for the Go Syntax Update tree view based on current selection
 */
class GoSyntaxUpdateProblemCounter(private val view: InspectionResultsView) {

    fun buildCountsText(): @Nls String {
        val counts = computeCounts()
        // With zero problems only the file count is passed on, so a selection of files holding no
        // suppressable leaves still reports how many files it touched.
        if (counts.totalProblems == 0) {
            val key = "go.syntax.update.tool.window.problems.count.empty"
            return GoBundle.message(key, counts.fileCount)
        }
        val problemsText = formatProblemCount(counts.totalProblems)

        // If only problem nodes are selected, omit file count
        if (counts.onlyProblemNodesSelected) {
            // For example, FIXED=0, EXCLUDED=0, FOUND=3, SUPPRESSED=0 has one nonzero state, so
            // the short form shows the three-problem text with the found label; hasOnlyOneState
            // being true means getSingleState returns non-null.
            return if (counts.hasOnlyOneState()) {
                // Short format: a single state
                val stateText = formatStateText(counts.getSingleState()!!)
                val key = "go.syntax.update.tool.window.problems.count.short.format.no.files"
                GoBundle.message(key, problemsText, stateText)
            } else {
                // Long format: breakdown by state
                val breakdownText = formatStateBreakdown(counts.problemsByState)
                val key = "go.syntax.update.tool.window.problems.count.long.format.no.files"
                GoBundle.message(key, problemsText, breakdownText)
            }
        }
        // Reached when at least one selected node is not a problem node, such as a file or group
        // node.
        val filesText = formatFileCount(counts.fileCount)
        return if (counts.hasOnlyOneState()) {
            // Short format: a single state
            val stateText = formatStateText(counts.getSingleState()!!)
            val key = "go.syntax.update.tool.window.problems.count.short.format"
            GoBundle.message(key, filesText, problemsText, stateText)
        } else {
            // Long format: breakdown by state
            val breakdownText = formatStateBreakdown(counts.problemsByState)
            val key = "go.syntax.update.tool.window.problems.count.long.format"
            GoBundle.message(key, filesText, problemsText, breakdownText)
        }
    }

    // Data class to hold counting results
    private data class ProblemCounts(
        val fileCount: Int,
        val problemsByState: Map<ProblemState, Int>,
        val onlyProblemNodesSelected: Boolean
    ) {
        /**
         * Sums all four seeded entries, so it is 0 when nothing was counted or the map is empty.
         */
        val totalProblems: Int
            get() = problemsByState.values.sum()

        /**
         * Only nonzero entries count, because computeCounts stores a zero for every state that has
         * no problems.
         */
        fun hasOnlyOneState(): Boolean = problemsByState.count { it.value > 0 } == 1

        /**
         * Returns null when no state, or more than one state, has a nonzero count.
         */
        fun getSingleState(): ProblemState? = problemsByState.entries.singleOrNull { it.value > 0 }?.key
    }

    // Enum to track different states of problems
    private enum class ProblemState {
        FIXED,
        EXCLUDED,
        FOUND,
        SUPPRESSED
    }

    // Collect file and problem counts for the selected tree nodes
    private fun computeCounts(): ProblemCounts {
        // A null selection yields zero files and an empty map; totalProblems is then 0, so
        // buildCountsText returns the empty message before any lookup by state key.
        val selectionPaths = view.tree.selectionPaths
            ?: return ProblemCounts(0, emptyMap(), false)

        val files = mutableSetOf<PsiFile>()
        // All four keys are seeded with zero so getValue in collectProblemsCount and
        // formatStateBreakdown always finds an entry.
        val problemsByState = mutableMapOf(
            ProblemState.FIXED to 0,
            ProblemState.EXCLUDED to 0,
            ProblemState.FOUND to 0,
            ProblemState.SUPPRESSED to 0
        )

        // Check if all selected nodes are problem description nodes
        val onlyProblemNodesSelected = selectionPaths.all {
            // Tests the raw last component, so a selected component that is not an
            // InspectionTreeNode also makes this false.
            it.lastPathComponent is ProblemDescriptionNode
        }

        // Process each selected node
        for (path in selectionPaths) {
            // Components of other types are skipped for both files and problems.
            val node = path.lastPathComponent as? InspectionTreeNode ?: continue
            // Files go into a set, so a file reached from several selected paths is counted once.
            collectFiles(node, files)
            collectProblemsCount(node, problemsByState)
        }
        return ProblemCounts(files.size, problemsByState, onlyProblemNodesSelected)
    }

    // Collect unique files from tree nodes
    private fun collectFiles(node: InspectionTreeNode, files: MutableSet<PsiFile>) {
        // Add the node's containing file to the set
        node.getContainingFile()?.let { files.add(it) }
        // Process all children recursively
        for (i in 0 until node.childCount) {
            // Recursion adds the file of every descendant, not only of leaves.
            collectFiles(node.getChildAt(i), files)
        }
    }

    // Count problems by their state
    private fun collectProblemsCount(node: InspectionTreeNode, counts: MutableMap<ProblemState, Int>) {
        // Only leaves are tallied; an inner node is never counted itself, even when it is
        // suppressable.
        if (node.childCount > 0) {
            for (i in 0 until node.childCount) {
                collectProblemsCount(node.getChildAt(i), counts)
            }
            return
        }

        // Leaves of other node types add nothing to any state.
        if (node !is SuppressableInspectionTreeNode) return

        val state = determineNodeState(node)
        counts[state] = counts.getValue(state) + 1
    }

    // Determine the state of a suppressable node
    private fun determineNodeState(node: SuppressableInspectionTreeNode): ProblemState {
        // The check order sets priority: a node that is both fixed and excluded counts as FIXED,
        // and an excluded node is never counted as SUPPRESSED.
        return when {
            node.isQuickFixAppliedFromView() -> ProblemState.FIXED
            node.isExcluded() -> ProblemState.EXCLUDED
            node.isAlreadySuppressedFromView() -> ProblemState.SUPPRESSED
            else -> ProblemState.FOUND
        }
    }

    // Format file count text with proper pluralization
    private fun formatFileCount(count: Int): @Nls String {
        // The singular message takes no count argument; zero uses the plural form.
        return if (count == 1) {
            GoBundle.message("go.syntax.update.tool.window.problems.count.file.singular")
        } else {
            GoBundle.message("go.syntax.update.tool.window.problems.count.file.plural", count)
        }
    }

    // Format problem count text with proper pluralization
    private fun formatProblemCount(count: Int): @Nls String {
        return if (count == 1) {
            GoBundle.message("go.syntax.update.tool.window.problems.count.problem.singular")
        } else {
            GoBundle.message("go.syntax.update.tool.window.problems.count.problem.plural", count)
        }
    }

    // Get localized text for a problem state
    private fun formatStateText(state: ProblemState): @Nls String {
        return when (state) {
            ProblemState.FIXED -> GoBundle.message("go.syntax.update.tool.window.problems.count.state.fixed")
            ProblemState.EXCLUDED -> GoBundle.message("go.syntax.update.tool.window.problems.count.state.excluded")
            ProblemState.FOUND -> GoBundle.message("go.syntax.update.tool.window.problems.count.state.found")
            ProblemState.SUPPRESSED -> GoBundle.message("go.syntax.update.tool.window.problems.count.state.suppressed")
        }
    }

    // Format the breakdown of problems by state
    private fun formatStateBreakdown(problemsByState: Map<ProblemState, Int>): @Nls String {
        // Parts follow a fixed order of fixed, excluded, found, suppressed and omit zero states,
        // so EXCLUDED=2 and SUPPRESSED=1 give two parts.
        val parts = buildList {
            if (problemsByState.getValue(ProblemState.FIXED) > 0) {
                val key = "go.syntax.update.tool.window.problems.count.breakdown.fixed"
                add(GoBundle.message(key, problemsByState.getValue(ProblemState.FIXED)))
            }
            if (problemsByState.getValue(ProblemState.EXCLUDED) > 0) {
                val key = "go.syntax.update.tool.window.problems.count.breakdown.excluded"
                add(GoBundle.message(key, problemsByState.getValue(ProblemState.EXCLUDED)))
            }
            if (problemsByState.getValue(ProblemState.FOUND) > 0) {
                val key = "go.syntax.update.tool.window.problems.count.breakdown.found"
                add(GoBundle.message(key, problemsByState.getValue(ProblemState.FOUND)))
            }
            if (problemsByState.getValue(ProblemState.SUPPRESSED) > 0) {
                val key = "go.syntax.update.tool.window.problems.count.breakdown.suppressed"
                add(GoBundle.message(key, problemsByState.getValue(ProblemState.SUPPRESSED)))
            }
        }
        return parts.joinToString(", ")
    }

    // Get the PsiFile containing this node
    private fun InspectionTreeNode.getContainingFile(): PsiFile? {
        // Only these two node types expose an element; any other node yields null and contributes
        // no file.
        val element = when (this) {
            is RefElementNode -> element
            is ProblemDescriptionNode -> element
            else -> null
        }
        // Null when the element is not a RefElement, or it has no PSI element or containing file.
        return (element as? RefElement)?.psiElement?.containingFile
    }
}
