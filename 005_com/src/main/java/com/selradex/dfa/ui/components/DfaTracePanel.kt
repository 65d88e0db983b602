/*
 * Shows data-flow traces in a panel split in two: a tree on the left that groups each trace's
 * consecutive steps under file nodes, and a preview editor on the right that highlights the
 * trace's elements. The constructor builds the tree, expands it, selects the first file node,
 * installs the listeners and the renderer, and then creates the splitter. Clicks, selection
 * changes and Enter all go to the selected node's clickHandler, and file nodes rebuild the
 * right-side editor from it. A PSI modification listener marks steps whose elements no longer
 * resolve as invalidated and clears the highlighting. Showing and hiding the tab log usage
 * statistics.
 */
package com.selradex.dfa.ui.components

import com.selradex.dfa.statistics.GoDfaExplainNilDereferenceUsagesCollector
import com.selradex.dfa.ui.descriptors.DfaTrace
import com.selradex.dfa.ui.descriptors.getPsiFile
import com.selradex.dfa.ui.descriptors.restoreElement
import com.selradex.i18n.GoBundle
import com.intellij.codeInspection.ui.ProblemPreviewEditorPresentation
import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.ui.SimpleToolWindowPanel
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.io.toNioPathOrNull
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.ui.JBColor
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.ScrollableContentBorder
import com.intellij.ui.Side
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.TreeSpeedSearch
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.treeStructure.Tree
import com.intellij.usageView.UsageInfo

import java.awt.BorderLayout
import java.awt.Color
import java.awt.event.KeyEvent
import java.awt.event.KeyListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeCellRenderer
import javax.swing.tree.TreePath

import kotlin.io.path.name
import kotlin.io.path.relativeTo

/**
 * The traces collection must not be empty, because the init block calls traces.first(), which
 * throws on an empty collection.
 */
internal class DfaTracePanel(private val project: Project, traces: Collection<DfaTrace>) :
    SimpleToolWindowPanel(false, true), Disposable {

    /**
     * Holds one child per file node; step nodes sit under those. The root itself is hidden by
     * installTree. It is internal so that the invalidation tracker can walk it.
     */
    internal val rootNode = DefaultMutableTreeNode("Traces")

    private val treeModel: DefaultTreeModel = DefaultTreeModel(rootNode)

    private val tree = Tree(treeModel)

    /**
     * Created during construction with this panel as its owner, and released again in dispose.
     */
    private val invalidationTracker = PsiInvalidationTracker(project, this)

    /**
     * Total number of steps across all traces, reported with both statistics events. For example,
     * traces of 3 and 5 steps give 8.
     */
    private val locationCount = traces.sumOf { it.locations.size }

    /**
     * Counts tree selection changes since the tab was last shown. It is reset on each
     * removeNotify.
     */
    private var interactionCount = 0

    private var shownTime = 0L

    /**
     * Assigned in init only after the tree is built and selected, because getRightSideEditor reads
     * the current selection.
     */
    val splitter: OnePixelSplitter

    interface DfaNodeData {
        val trace: DfaTrace?
        val clickHandler: (Int) -> Any
    }

    /**
     * One trace step. idx is its position in trace.locations, so idx == trace.size - 1 marks the
     * last step.
     */
    class StepNodeData(
        val element: PsiElement?,
        val location: IrLocation,
        override val trace: DfaTrace,
        val editor: DfaTracePreviewEditor?,
        val idx: Int,
        clickHandler: (Int) -> Boolean
    ) : DfaNodeData {
        /**
         * Set either by a click on a step that no longer resolves or by PsiInvalidationTracker.
         * Once set, the renderer shows the invalidation marker and highlightSelectedTrace clears
         * the highlighting.
         */
        var invalidated = false

        // Steps whose PSI is gone are marked invalidated instead of being handled
        override val clickHandler: (Int) -> Any = { clickCount ->
            if (isValid) {
                clickHandler(clickCount)
            } else {
                invalidated = true
            }
        }

        /**
         * A step is valid only if its element still exists and restoring the stored location again
         * yields that same element. If an edit makes the location resolve to a different element,
         * the step becomes invalid.
         */
        val isValid: Boolean
            get() {
                return element?.isValid == true && element.project.let {
                    restoreElement(location, it)
                } == element
            }

        /**
         * The first and last steps get TraceInto and the ones in between get TraceOver. For a
         * trace of size 4, idx 0 and 3 get TraceInto.
         */
        val icon
            get() = if (idx == 0 || idx == trace.size - 1) AllIcons.Actions.TraceInto else AllIcons.Actions.TraceOver

        val isTarget
            get() = idx == trace.size - 1

        val label: String
            get() = getNodeLabelText(idx, trace.size)
    }

    class FileNodeData(
        @NlsSafe val path: String,
        @NlsSafe val fullPath: String,
        override val trace: DfaTrace,
        val editor: DfaTracePreviewEditor?,
        override val clickHandler: (Int) -> Any
    ) : DfaNodeData {
        val icon: Icon
            get() = AllIcons.FileTypes.Text
    }

    /**
     * Notifies listeners that the whole tree changed, then selects the bottom row. This runs
     * before installTree, so it triggers no selection listener.
     */
    private fun updateTree() {
        treeModel.nodeStructureChanged(rootNode)

        tree.setSelectionRows(intArrayOf(tree.rowCount - 1))
    }

    init {
        addTraces(project, traces)

        // Runs before installTree, so selecting the first file node here neither increments
        // interactionCount nor calls any clickHandler.
        val idx = expandAndSelectFirstTrace(project)

        installTree(project, tree)

        splitter = OnePixelSplitter(false, .5f)
        splitter.firstComponent = JPanel(BorderLayout()).apply {
            val scrollPane = ScrollPaneFactory.createScrollPane(tree, true)

            ScrollableContentBorder.setup(scrollPane, Side.TOP)

            add(scrollPane, BorderLayout.CENTER)
        }
        // At this point the selection is the first file node if expandAndSelectFirstTrace found a
        // target step under it, so the editor for that file is shown.
        splitter.secondComponent = getRightSideEditor(project)

        // idx is -1 when the first file node holds no target step, for example when the trace ends
        // in another file.
        highlightTraceInEditor(project, traces.first(), idx)

        add(splitter)
    }

    /**
     * Looks under the first file node only for the step whose isTarget is true. If none is found,
     * the method returns -1 without opening or selecting anything. Otherwise it opens that step's
     * location but selects the file node itself, not the step.
     */
    fun expandAndSelectFirstTrace(project: Project): Int {
        if (rootNode.childCount > 0) {
            expandAll(tree, TreePath(rootNode.path))

            val firstNode = rootNode.getChildAt(0) as DefaultMutableTreeNode
            val (step, onNode) = firstNode
                .treeChildren()
                .mapNotNull(DfaTracePanelExpandAndSelectFirstTraceClosure)
                .firstOrNull { it.second.isTarget }
                ?: return -1

            openLocationInEditor(onNode.location, project)

            val path = TreePath(firstNode.path)

            tree.selectionPath = path
            tree.scrollPathToVisible(path)

            return (step.userObject as StepNodeData).idx
        }

        return -1
    }

    /**
     * For a file node, the index used is that of the last step collected under it; for a step
     * node, it is the step's own index. If any step under the selection is invalidated, the
     * highlighting is cleared instead.
     */
    fun highlightSelectedTrace(project: Project) {
        val (selectedNode, trace) = getSelectedTrace() ?: return

        val idx = when (val userObject = selectedNode.userObject) {
            is FileNodeData -> {
                collectTraceNodes(selectedNode).lastOrNull()?.idx ?: -1
            }
            is StepNodeData -> {
                userObject.idx
            }
            else -> -1
        }

        val wasInvalidated = collectTraceNodes(selectedNode).any { it.invalidated }

        if (!wasInvalidated) {
            highlightTraceInEditor(project, trace, idx)
        } else {
            highlightTraceInEditor(project, null, -1)
        }
    }

    /**
     * Returns null when nothing is selected or the selected path does not end in a
     * DefaultMutableTreeNode. The trace inside the pair is null for nodes without DfaNodeData.
     */
    fun getSelectedTrace(): Pair<DefaultMutableTreeNode, DfaTrace?>? {
        return tree.selectionPath?.let { selectedPath ->
            val node = selectedPath.lastPathComponent as? DefaultMutableTreeNode ?: return@let null
            node to getSelectedTrace(node)
        }
    }

    override fun addNotify() {
        super.addNotify()

        // Called each time the panel joins a displayed hierarchy. shownTime is stored so that
        // removeNotify can compute how long the tab was open.
        GoDfaExplainNilDereferenceUsagesCollector.logTabShown(project, locationCount)

        shownTime = System.currentTimeMillis()
    }

    override fun removeNotify() {
        super.removeNotify()

        val openedDuration = System.currentTimeMillis() - shownTime

        GoDfaExplainNilDereferenceUsagesCollector.logTabHidden(project, locationCount, interactionCount, openedDuration)

        // Resets the counter so that the next show/hide pair reports only its own interactions.
        interactionCount = 0
    }

    private fun installTree(project: Project, tree: Tree) {
        tree.isRootVisible = false

        tree.addMouseListener(object : MouseAdapter() {
            override fun mouseClicked(e: MouseEvent) {
                val node = lastSelectedNode

                // Only single and double clicks are forwarded; triple and higher click counts are
                // ignored. A click that changes the selection also reaches the handler through the
                // selection listener, with a count of 1.
                if (e.clickCount == 1 || e.clickCount == DOUBLE_CLICK) {
                    node?.clickHandler?.invoke(e.clickCount)
                }
            }
        })

        tree.addTreeSelectionListener {
            interactionCount++

            lastSelectedNode?.clickHandler?.invoke(1)
        }

        // Enter is treated like a double click on the selected node.
        tree.addKeyListener(object : KeyListener {
            override fun keyTyped(e: KeyEvent) {
            }

            override fun keyPressed(e: KeyEvent) {
                if (e.keyCode == KeyEvent.VK_ENTER) {
                    lastSelectedNode?.clickHandler?.invoke(DOUBLE_CLICK)
                }
            }

            override fun keyReleased(e: KeyEvent) {
            }
        })

        // A single component is reused for every row, so the renderer must clear its icon and text
        // first, or a row would show the previous row's content.
        val label = SimpleColoredComponent()

        label.font = EditorColorsManager.getInstance().globalScheme.getFont(EditorFontType.PLAIN)

        val greyTextAttributes = SimpleTextAttributes(2048, JBColor.GRAY)

        tree.cellRenderer = TreeCellRenderer { _, value, _, _, _, _, _ ->
            label.icon = null
            label.clear()

            val node = value as? DefaultMutableTreeNode
            val userObject = node?.userObject

            when (userObject) {
                is StepNodeData -> {
                    label.icon = userObject.icon
                    label.append(userObject.label)

                    // An invalidation marker takes the place of the line number. The line number
                    // is shown only when the step has a preview editor.
                    if (userObject.invalidated) {
                        label.append(" ")
                        label.append(
                            GoBundle.message("go.dfa.global.ui.show.trace.action.marker.invalidation"),
                            SimpleTextAttributes(2048, JBColor.GRAY)
                        )
                    } else if (userObject.location != null && userObject.editor?.editor != null) {
                        label.append(" ")
                        label.append(
                            ":${userObject.location.line}",
                            greyTextAttributes
                        )
                    }
                }
                is FileNodeData -> {
                    label.icon = userObject.icon
                    label.append(userObject.path)
                    label.append(" ")
                    label.append(userObject.fullPath, greyTextAttributes)
                }
            }

            label
        }

        // Runs after expandAndSelectFirstTrace has opened its location, so this call to open the
        // last trace's last step comes second.
        TreeSpeedSearch.installOn(tree)

        // Open the last step (the sink) of the last file node
        (rootNode.children().asSequence().filterIsInstance<DefaultMutableTreeNode>().lastOrNull()
            ?.children()?.asSequence()?.lastOrNull()
                as? DefaultMutableTreeNode)
            ?.userObject?.let { it as? StepNodeData }
            ?.let {
                openLocationInEditor(it.location, project)
            }
    }

    private fun getSelectedTrace(node: DefaultMutableTreeNode): DfaTrace? {
        return (node.userObject as? DfaNodeData)?.trace
    }

    /**
     * Null when nothing is selected or the selected node carries no DfaNodeData.
     */
    private val lastSelectedNode: DfaNodeData?
        get() = (lastSelectedComponent?.userObject as? DfaNodeData)

    private val lastSelectedComponent: DefaultMutableTreeNode?
        get() = (tree.lastSelectedPathComponent as? DefaultMutableTreeNode)

    private fun addTraces(project: Project, traces: Collection<DfaTrace>) {
        for (trace in traces) {
            addTrace(project, trace)
        }

        updateTree()
    }

    /**
     * editorsMap is local to one trace, so steps of the same trace in the same relative path share
     * one preview editor, while separate traces get separate ones. A location without a file name
     * or relative path makes the fold return null, so the next usable step starts a fresh file
     * node. For example, steps in a, a, b, a become the file nodes a (2 steps), b (1) and a (1).
     */
    private fun addTrace(project: Project, trace: DfaTrace) {
        val editorsMap = mutableMapOf<String, DfaTracePreviewEditor?>()

        // Consecutive steps are grouped under a file node; a new file node starts when the file name changes
        trace.locations.foldIndexed<IrLocation, DefaultMutableTreeNode?>(null) { idx, curFileNode, loc ->
            val fileName = loc.getFileName() ?: return@foldIndexed null

            val (filePath, editor) = loc.getFilePath(project)?.let { filePath ->
                filePath to editorsMap.getOrPut(filePath) {
                    loc.getPsiFile(project)?.let {
                        DfaTracePreviewEditor(project, it, this@DfaTracePanel)
                    }
                }
            } ?: return@foldIndexed null

            // When curFileNode is null, the node created here already has this location's file
            // name, so the comparison below keeps it.
            val fileNode = curFileNode ?: createFileNode(project, fileName, filePath, trace, editor)
            val fileNodeData = fileNode.userObject as? FileNodeData ?: return@foldIndexed null

            val newFileNode = if (fileNodeData.path != loc.getFileName()) {
                loc.getFileName()?.let {
                    createFileNode(project, fileName, filePath, trace, editor)
                }
            } else {
                fileNode
            }

            val stepNode = loc.toTreeNode(project, trace, editor, idx)
            newFileNode?.add(stepNode)

            newFileNode
        }
    }

    /**
     * A file node's click handler ignores the click count and always rebuilds the right-side
     * editor for the current selection.
     */
    private fun createFileNode(
        project: Project,
        fileName: String,
        fullPath: String,
        trace: DfaTrace,
        editor: DfaTracePreviewEditor?
    ): DefaultMutableTreeNode {
        return FileNodeData(fileName, fullPath, trace, editor) { updateRightSideEditor(project) }
            .let(::DefaultMutableTreeNode)
            .also {
                rootNode.add(it)
            }
    }

    private fun IrLocation.toTreeNode(
        project: Project,
        trace: DfaTrace,
        editor: DfaTracePreviewEditor?,
        idx: Int
    ): DefaultMutableTreeNode {
        val element = restoreElement(this, project)
        val node = StepNodeData(
            element, this, trace, editor, idx,
            DfaTracePanelToTreeNodeNodeClosure(project, trace, idx, this@DfaTracePanel, this)
        )
        return DefaultMutableTreeNode(node)
    }

    private fun IrLocation.getFileName(): String? {
        return this.filePath.toNioPathOrNull()?.name
    }

    /**
     * Produces the file path relative to the project directory guessed by ProjectUtil, or null
     * when no project directory can be found. This relative path is also the key for sharing
     * editors.
     */
    private fun IrLocation.getFilePath(project: Project): String? {
        val projectPath = ProjectUtil.guessProjectDir(project)?.path?.toNioPathOrNull() ?: return null

        return this.filePath.toNioPathOrNull()?.relativeTo(projectPath).toString()
    }

    /**
     * Wraps the result in a new JBScrollPane on every call. When there is no editor for the
     * selection, the pane is left without a view.
     */
    internal fun updateRightSideEditor(project: Project) {
        splitter.secondComponent = JBScrollPane(getRightSideEditor(project))
    }

    private fun getRightSideEditor(project: Project): JComponent? {
        val selectedNode = lastSelectedComponent ?: return null
        val nodeData = lastSelectedNode ?: return null

        when (nodeData) {
            is StepNodeData -> {
                nodeData.editor?.let { editor ->
                    addHighlightData(nodeData, nodeData.location.getPsiFile(project)!!, editor.editor, project)
                    return editor.component
                }
            }
            is FileNodeData -> {
                // For a file node, the first step collected under it decides where the editor
                // opens, while every step under the node is highlighted.
                val loc = collectTraceNodes(selectedNode).firstOrNull()?.location ?: return null
                nodeData.editor?.let { editor ->
                    addHighlightData(loc, editor.editor, project)
                    return editor.component
                }
            }
        }

        return null
    }

    /**
     * Collects from depthFirstEnumeration, so the node itself is included and comes after its
     * children. For a step node, this yields at most that one step.
     */
    internal fun collectTraceNodes(node: DefaultMutableTreeNode): Sequence<StepNodeData> {
        return node.treeChildren()
            .mapNotNull(DfaTracePanelCollectTraceNodesClosure)
    }

    private fun DefaultMutableTreeNode.treeChildren(): Sequence<DefaultMutableTreeNode> {
        return depthFirstEnumeration().asSequence().filterIsInstance<DefaultMutableTreeNode>()
    }

    /**
     * Highlights every element of the step's trace that lies in this file, then scrolls to the
     * step itself.
     */
    private fun addHighlightData(traceNode: StepNodeData, file: PsiFile, editor: EditorEx, project: Project) {
        val usages = traceNode.trace.getElementsInFile(file).map { UsageInfo(it) }

        ProblemPreviewEditorPresentation.setupFoldingsAndHighlightProblems(editor, this, usages, project)

        editor.openLocationWithoutOverlapping(project, traceNode.location)
    }

    /**
     * Works from the current tree selection rather than the location, so it returns without doing
     * anything if nothing is selected.
     */
    private fun addHighlightData(location: IrLocation, editor: EditorEx, project: Project) {
        val selectedComponent = lastSelectedComponent ?: return
        val elements = collectTraceNodes(selectedComponent)
            .mapNotNull(DfaTracePanelAddHighlightDataElementsClosure(project))
        val usages = elements
            .map(DfaTracePanelAddHighlightDataUsagesClosure2)
            .toList()

        ProblemPreviewEditorPresentation.setupFoldingsAndHighlightProblems(editor, this, usages, project)

        editor.openLocationWithoutOverlapping(project, location)
    }

    // Removes highlighters intersecting the location before opening it
    private fun EditorEx.openLocationWithoutOverlapping(project: Project, location: IrLocation) {
        // Waits until all documents are committed so that the location's offsets match the
        // document text. Highlighters overlapping the target range are removed so that the opened
        // location is not covered by the problem highlighting set up just before.
        PsiDocumentManager.getInstance(project).performLaterWhenAllCommitted {
            val range = TextRange(location.offset1, location.offset2)

            markupModel.allHighlighters
                .filter { range.intersects(it.startOffset, it.endOffset) }
                .forEach { markupModel.removeHighlighter(it) }

            openLocation(location)
        }
    }

    /**
     * Listens on the project message bus for as long as this tracker is not disposed. On each PSI
     * modification, it re-checks every step that is not yet invalidated.
     */
    private class PsiInvalidationTracker(project: Project, val panel: DfaTracePanel) : Disposable {
        private val connection = project.messageBus.connect()

        init {
            connection.subscribe(PsiModificationTracker.TOPIC, PsiModificationTracker.Listener {
                var wasInvalidated = false

                panel.rootNode
                    .depthFirstEnumeration()
                    .asSequence()
                    .filter(DfaTracePanelPsiInvalidationTrackerClosure1x1)
                    .filterIsInstance<DefaultMutableTreeNode>()
                    .forEach { node ->
                        (node.userObject as? StepNodeData)
                            ?.let { nodeData ->
                                if (!nodeData.invalidated && !nodeData.isValid) {
                                    nodeData.invalidated = true
                                    // Each step is flagged only once, so the tree refresh and the
                                    // clearing of highlighting happen only when a new invalidation
                                    // occurs.
                                    wasInvalidated = true
                                }
                            }
                    }

                if (wasInvalidated) {
                    panel.treeModel.nodeStructureChanged(panel.rootNode)
                    highlightTraceInEditor(project, null, -1)
                }
            })
        }

        override fun dispose() {
            Disposer.dispose(connection)
        }
    }

    /**
     * Removes the tree nodes and disconnects the PSI listener so that no later PSI change reaches
     * a disposed panel.
     */
    override fun dispose() {
        rootNode.removeAllChildren()
        Disposer.dispose(invalidationTracker)
    }

    companion object {
        /**
         * JBColor takes the light-theme colour first and the dark-theme colour second.
         */
        internal val HINT_TEXT_COLOR = JBColor(Color.BLUE, JBColor.ORANGE.darkVariant)

        internal val SINK_TEXT_COLOR = JBColor(Color(0x315FBD), Color(0xB85516))

        /**
         * Used both for real double clicks and for the Enter key.
         */
        private const val DOUBLE_CLICK = 2
    }
}
