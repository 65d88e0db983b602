/*
 * Shows a remote-backed project tree as a project view pane, with the tab's id, name, weight,
 * icon, popup actions and drag-and-drop switch all read from the binding's model. A
 * ThinClientTreeModel is wrapped in an AsyncTreeModel, and the JTree and its scroll pane are built
 * on the first createComponent call and then reused. Refresh and selection go through TreeVisitor
 * walks over the async model; each resulting change is applied back through the base model. The
 * selected nodes and their virtual files are published to actions through uiDataSnapshot, together
 * with the shared copy/paste provider. treeProperty tracks the live tree, and dispose clears it to
 * null.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.getApplication
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

class ThinClientProjectViewPane(
    val binding: ThinClientProjectViewPaneBinding,
) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
    /**
     * Base model that refresh and invalidate calls act on directly, while the tree only reads
     * through the async wrapper.
     */
    private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
    /**
     * The pane is passed as the parent disposable, so the async wrapper is released together with
     * the pane.
     */
    private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
    private var myPanel: JComponent? = null

    val model: ThinClientTreeModel
        get() = myTreeModel

    /**
     * One instance serves both createSelectInTarget and the file fallback in selectCB.
     */
    val selectInTarget: ThinClientProjectViewSelectInTarget = ThinClientProjectViewSelectInTarget(this)
    /**
     * Holds the tree once createComponent has built it and null after dispose, so listeners can
     * react to the tree appearing or going away.
     */
    val treeProperty: Property<JTree?> = Property<JTree?>(null)
    override fun getId(): String = binding.model.id

    override fun getWeight(): Int = binding.model.weight
    override fun getTitle(): String = binding.model.name
    /**
     * Falls back to the platform project icon when the model carries no icon.
     */
    override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
    /**
     * Each supports* override returns false, which switches off the matching standard project-view
     * option for this pane.
     */
    override fun supportsManualOrder(): Boolean = false
    override fun supportsAbbreviatePackageNames(): Boolean = false
    override fun supportsCompactDirectories(): Boolean = false
    override fun supportsFlattenModules(): Boolean = false
    override fun supportsHideEmptyMiddlePackages(): Boolean = false
    override fun supportsShowExcludedFiles(): Boolean = false
    override fun supportsShowLibraryContents(): Boolean = false
    override fun supportsShowModules(): Boolean = false
    override fun supportsFoldersAlwaysOnTop(): Boolean = false
    override fun supportsSortByType(): Boolean = false
    override fun supportsSortByTime(): Boolean = false

    /**
     * Builds the tree only when myTree is still null, so later calls skip all listener and handler
     * setup and only refresh the scroll pane's look.
     */
    override fun createComponent(): JComponent {
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(this.myProject, myAsyncTreeModel)
            myTree.apply {
                // The component name is the pane id followed by a suffix produced by decode.
                name = "${id}${decode(-1666292910 - 15259, -1666292910 - 9196, 12920927920555L.toInt())}"
                setRootVisible(false)
                setShowsRootHandles(true)

                TreeUtil.installActions(this)
                ToolTipManager.sharedInstance().registerComponent(this)
                TreeDnDInstaller(this).installOn(this)

                initTreeHandlers()
                // enableDnD reads myTree, so it has to run after the tree has been assigned above.
                this@ThinClientProjectViewPane.enableDnD()

                TreeUIHelper.getInstance().installTreeSpeedSearch(this)
                // Publishing the tree here, once all handlers are installed, means observers only
                // ever see a fully set-up tree.
                treeProperty.set(this)

                addMouseListener(TreeMouseListener())
                addTreeSelectionListener(RestoreSelectionListener())

                val popupActionGroup = binding.model.popupActionGroup
                PopupHandler.installPopupMenu(
                    this,
                    popupActionGroup,
                    decode(-1666292910 - 15266, 1666292910 - 4338, 12920927920555L.toInt())
                )
            }
        }
        // The first call wraps the tree in a new scroll pane; any later call keeps that pane and
        // re-applies the current look and feel to it.
        myPanel.let {
            if (it == null) {
                myPanel = ScrollPaneFactory.createScrollPane(myTree!!)
                return myPanel!!
            }
            SwingUtilities.updateComponentTreeUI(it)
            return it
        }
    }

    override fun dispose() {
        // Clearing the property before the base dispose lets listeners drop their reference to the
        // tree first.
        treeProperty.set(null)
        super.dispose()
    }

    private fun initTreeHandlers() {
        // Escape cancels a pending cut: it empties the cut marker and rebuilds the tree so nodes
        // lose their cut presentation, and it stays disabled while nothing is marked.
        object : DumbAwareAction() {
            override fun getActionUpdateThread() = ActionUpdateThread.EDT
            override fun actionPerformed(e: AnActionEvent) {
                ThinClientCopyPasteProvider.cutMarker.clear()
                this@ThinClientProjectViewPane.updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

        EnterHandler().registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    /**
     * Single-item keys get a value only when exactly one node or file is selected; for two
     * selected nodes SELECTED_ITEM is null and SELECTED_ITEMS holds both.
     */
    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)
        sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
        sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
        sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
        sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

        val nodes = getSelectedNodes()
        val files = getSelectedVirtualFiles()
        sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
        sink[CommonDataKeys.VIRTUAL_FILE] = files.singleOrNull()
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = if (files.isEmpty()) null else files
    }

    /**
     * Drag-and-drop is skipped in headless mode, when the model disables it, or when the registry
     * flag named by decode is off; otherwise one source and one target are registered on the tree.
     */
    override fun enableDnD() {
        if (getApplication().isHeadlessEnvironment) return
        if (!binding.model.dndEnabled) return
        if (Registry.`is`(decode(-1779013110 - -1284, -1779013110 - 8554, 60715436730655L.toInt()))) {
            val target = ThinClientDnDTarget(this)
            val source = ThinClientDnDSource(this)
            val dndManager = DnDManager.getInstance()
            dndManager.registerSource(source, myTree)
            dndManager.registerTarget(target, myTree)
        }
    }

    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget
    /**
     * The restoreExpandedPaths flag is not consulted; the call delegates to the no-argument
     * version.
     */
    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()

    /**
     * Rejected before createComponent has run; otherwise it records the expanded paths,
     * invalidates the base model and then re-expands the recorded paths.
     */
    fun updateFromRoot(): ActionCallback {
        myTree ?: return ActionCallback.REJECTED
        saveExpandedPaths()
        myTreeModel.invalidate()
        restoreExpandedPaths()
        return ActionCallback.DONE
    }

    /**
     * Walks all nodes already present in the async model without loading new children, collecting
     * each path, then refreshes those paths with structure false so only their presentation is
     * redone.
     */
    fun updatePresentationsFromRoot() {
        myTree ?: return
        myTreeModel.runOrInvokeLater {
            val list = mutableListOf<TreePath>()
            val promise = myAsyncTreeModel.accept({ list.add(it); TreeVisitor.Action.CONTINUE }, false)

            promise.onSuccess {
                myTreeModel.refresh(list, false)
            }
        }
    }

    /**
     * Refreshes only the single path the visitor settles on; if the visitor finds nothing, nothing
     * is refreshed.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            myAsyncTreeModel.accept(visitor, allowLoading).onSuccess {
                if (it != null) myTreeModel.refresh(listOf(it), structure)
            }
        }
    }

    fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    /**
     * Tries the node id first and falls back to the file's select-in target, so the callback is
     * rejected only when the id route fails and there is no file, or when the file route fails
     * too.
     */
    fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val callback = ActionCallback()
        val node = element as? ThinClientProjectViewNode
        val nodeId = node?.getId()

        // An element that is not a ThinClientProjectViewNode, or has no id, starts no tree search,
        // and a cancelled promise takes its place.
        val promise = if (nodeId != null) select(nodeId, requestFocus) else Promises.cancelledPromise()
        promise.onSuccess {
            callback.setDone()
        }.onError {
            if (file == null) {
                callback.setRejected()
            } else {
                selectInTarget.selectIn(myProject, file, requestFocus)
                    .onSuccess { callback.setDone() }
                    .onError { callback.setRejected() }
            }
        }
        return callback
    }

    fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
        return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
    }

    /**
     * Expands the tree toward the visitor's path and selects it; a null path is still delivered as
     * success, so selectCB then reports done without selecting anything.
     */
    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
        val promise = TreeUtil.promiseMakeVisible(tree, visitor)

        return promise.onSuccess {
            if (it != null) {
                TreeUtil.selectPath(tree, it)
                if (requestFocus) tree.requestFocus()
            }
        }
    }

    private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
        return getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    }

    /**
     * Nodes that are not ThinClientProjectViewNode, or that have no virtual file, are left out, so
     * the array can be shorter than the selection.
     */
    private fun getSelectedVirtualFiles(): Array<VirtualFile> {
        val files: MutableList<VirtualFile> = mutableListOf()
        for (node in getSelectedNodes()) {
            val file = (node as? ThinClientProjectViewNode)?.getVirtualFile()
            if (file != null) files.add(file)
        }
        return files.toTypedArray()
    }

    companion object {
        // Strings are kept encoded and decoded lazily on first use
        private val encodedStrings: Array<String?> = arrayOfNulls(23)
        /**
         * Cache of decoded results, parallel to encodedStrings; an index outside the 23 slots
         * would fail.
         */
        private val decodedStrings: Array<String?> = arrayOfNulls(23)

        /**
         * Applied cyclically, with index j % 7, across each segment unpacked by unpack.
         */
        private val SEGMENT_KEYS = intArrayOf(109, 120, 109, 18, 101, 72, 26)

        /**
         * The table has 256 entries, indexed by the low byte of an encoded string's first char, so
         * every possible byte has an entry.
         */
        private val CHAR_KEYS = intArrayOf(
            199, 74, 104, 37, 56, 243, 2, 196, 157, 202,
            172, 23, 188, 201, 1, 19, 166, 90, 169, 146,
            66, 253, 118, 111, 246, 242, 10, 48, 226, 181,
            148, 210, 109, 140, 228, 55, 126, 177, 49, 4,
            139, 88, 165, 133, 33, 106, 103, 131, 26, 142,
            68, 70, 18, 77, 27, 72, 0, 206, 161, 168,
            219, 151, 63, 67, 112, 78, 36, 164, 7, 194,
            61, 101, 183, 179, 163, 34, 11, 57, 43, 212,
            50, 209, 95, 136, 100, 73, 98, 218, 117, 35,
            44, 231, 29, 150, 222, 178, 135, 20, 93, 130,
            214, 217, 249, 89, 40, 5, 76, 227, 230, 238,
            158, 97, 153, 53, 32, 82, 248, 9, 121, 28,
            170, 96, 59, 86, 252, 143, 247, 129, 127, 110,
            184, 122, 211, 229, 141, 120, 62, 154, 250, 145,
            107, 195, 125, 185, 94, 65, 21, 16, 155, 204,
            114, 245, 241, 208, 47, 108, 216, 180, 234, 189,
            213, 176, 203, 220, 251, 156, 46, 175, 152, 162,
            105, 193, 12, 75, 239, 25, 14, 38, 30, 174,
            52, 191, 236, 60, 71, 45, 205, 116, 39, 85,
            99, 24, 244, 198, 8, 113, 207, 232, 124, 102,
            173, 182, 190, 223, 123, 91, 51, 81, 171, 137,
            87, 160, 41, 186, 64, 134, 221, 6, 187, 147,
            119, 92, 225, 132, 42, 15, 83, 17, 115, 149,
            80, 3, 255, 128, 254, 192, 138, 197, 69, 224,
            235, 79, 200, 84, 159, 240, 144, 22, 31, 58,
            237, 215, 233, 13, 54, 167
        )

        /**
         * Fills the table in two passes, with the second pass starting at the index the first one
         * returned.
         */
        init {
            val count = unpack("", 7, 105, 0)
            unpack("", 4, 99, count)
        }

        // Splits a block of length-prefixed segments into the encoded string table
        private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
            // Each segment is XORed with key xor SEGMENT_KEYS[j % 7] and stored in the next slot;
            // the char after a segment gives the length of the following segment; the return value
            // is the next free slot.
            var index = start
            var length = firstLength
            var position = 0
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
                }
                encodedStrings[index++] = String(chars).intern()
                position += length
                if (position >= data.length) return index
                length = data[position].code
                position++
            }
        }

        /**
         * The index comes from indexKey, salt and a fixed mask, cut down to 16 bits, and a cached
         * result is returned at once.
         */
        private fun decode(indexKey: Int, charKey: Int, salt: Int): String {
            val index = (indexKey xor salt xor 0xffff861f.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // Two running keys are taken from the low and high byte of charKey xor salt, each
            // reduced by the shift and wrapped into 0..255; for example, a byte of 5 with a shift
            // of 20 gives -15, which becomes 241.
            val shift = CHAR_KEYS[chars[0].code and 0xff]
            val mixed = charKey xor salt
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            // Even and odd positions use separate keys; after each char, its key is rotated right
            // by three bits within a byte and then XORed with the decoded char, so for example a
            // key of 8 rotates to 1 before that XOR.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The decoded value is interned and cached, so later calls with the same index return
            // the same instance.
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }
    }
}
