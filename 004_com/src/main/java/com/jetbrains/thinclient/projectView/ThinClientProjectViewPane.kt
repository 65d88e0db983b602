/*
 * Provides a project view pane for a thin client whose nodes come from the binding's model, shown
 * through a ThinClientTreeModel wrapped in an AsyncTreeModel. createComponent builds the tree and
 * its scroll panel once and installs navigation, the popup menu, speed search and optional drag
 * and drop. It publishes the tree through treeProperty until dispose clears it. Selection tries
 * the node id first and falls back to selectInTarget with the file. The refresh methods run
 * through the tree model's runOrInvokeLater, walk the async model with a visitor, and pass the
 * paths found to the tree model's refresh.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.ide.util.treeView.CachedTreePresentationNode
import com.intellij.openapi.actionSystem.ActionGroup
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
import com.intellij.pom.Navigatable
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * Every supports* override returns false, so the pane reports none of the optional project view
 * features as supported; asynchronous selection comes from ProjectViewPaneWithAsyncSelect.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
	private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
	/**
	 * The pane itself is passed as the disposable parent of the async model.
	 */
	private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
	private var myPanel: JComponent? = null
	val selectInTarget = ThinClientProjectViewSelectInTarget(this)

	/**
	 * Stays null until createComponent builds the tree and is reset to null in dispose, so
	 * observers can tell whether a live tree exists.
	 */
	val treeProperty: Property<JTree?> = Property(null)

	val model: ThinClientTreeModel
		get() = myTreeModel

	override fun getId(): String = binding.model.id
	override fun getWeight() = binding.model.weight
	override fun getTitle(): String = binding.model.name
	/**
	 * Falls back to the standard project tool window icon when the model carries no icon.
	 */
	override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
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
	 * The tree is built only on the first call. Later calls reuse it; if the panel already exists,
	 * they only refresh its UI instead of wrapping the tree again.
	 */
	override fun createComponent(): JComponent {
		if (myTree == null) {
			myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
			myTree.setName(id + decryptString(-1554490200 - -7244, -1554490200 - 15257, 139231509319541L.toInt()))
			// The root is hidden and root handles are shown, so the top-level children appear as
			// expandable rows.
			myTree.setRootVisible(false)
			myTree.setShowsRootHandles(true)
			TreeUtil.installActions(myTree)
			ToolTipManager.sharedInstance().registerComponent(myTree)
			object : DoubleClickListener() {
				override fun onDoubleClick(event: MouseEvent): Boolean {
					// Returning false when no row is under the cursor, or the node cannot
					// navigate, leaves the double click unconsumed.
					val path = myTree.getPathForLocation(event.x, event.y) ?: return false
					val node = path.lastPathComponent as? CachedTreePresentationNode ?: return false
					val navigatable = ThinClientCachedNodeNavigatable(node, binding)
					if (!navigatable.canNavigate()) return false
					navigatable.navigate(true)
					return true
				}
			}.installOn(myTree)
			// Registers the Escape and Enter actions on this tree, so they must run after myTree
			// is assigned.
			initTreeHandlers();
			enableDnD()
			TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
			// Published only after the handlers are installed, so observers receive a configured
			// tree.
			treeProperty.set(myTree)
			myTree.addMouseListener(object : MouseAdapter() {
				override fun mousePressed(e: MouseEvent) {
					val tree = e.component as? JTree ?: return
					// A right click moves the selection to the nearest row unless that row is
					// already selected. The popup then acts on the clicked row, and right clicking
					// inside an existing multi-selection keeps it.
					if (SwingUtilities.isRightMouseButton(e)) {
						val path = tree.getClosestPathForLocation(e.x, e.y) ?: return
						if (!tree.isPathSelected(path)) {
							tree.selectionPath = path
						}
					}
				}
			})
			myTree.addTreeSelectionListener(RestoreSelectionListener())
			val gearActions: ActionGroup = binding.model.popupActionGroup
			// The popup shows the model's popup action group; getTree() returns the tree assigned
			// above.
			PopupHandler.installPopupMenu(getTree(), gearActions, decryptString(-1554490200 - -7243, -1554490200 - 11996, 139231509319541L.toInt()))
		}
		val panel = myPanel
		if (panel == null) {
			myPanel = ScrollPaneFactory.createScrollPane(myTree)
		}
		else {
			// An existing panel is kept and only its component tree UI is updated.
			SwingUtilities.updateComponentTreeUI(panel)
		}
		return myPanel!!
	}

	override fun dispose() {
		// Cleared before the base disposal so observers drop their tree reference first.
		treeProperty.set(null)
		super.dispose()
	}

	private fun initTreeHandlers() {
		// Escape is enabled only while the cut marker holds entries. It empties the marker and
		// invalidates the model through updateFromRoot.
		object : DumbAwareAction() {
			override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

			override fun actionPerformed(e: AnActionEvent) {
				ThinClientCopyPasteProvider.cutMarker.clear()
				updateFromRoot()
			}

			override fun update(e: AnActionEvent) {
				e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
			}
		}.registerCustomShortcutSet(CommonShortcuts.ESCAPE, getTree())

		// Enter prefers the navigatable IDs carried by the event. Without them it navigates every
		// selected cached node that can navigate.
		object : DumbAwareAction() {
			override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

			override fun actionPerformed(e: AnActionEvent) {
				val navigatableIDs = e.getNavigatableIDs()

				if (navigatableIDs.isNotEmpty()) {
					binding.navigate(navigatableIDs, true)
					return
				}

				val selectionPaths = getSelectionPaths() ?: return
				selectionPaths.forEach {
					val node = it.lastPathComponent
					if (node is CachedTreePresentationNode) {
						val navigatable = ThinClientCachedNodeNavigatable(node, binding)
						if (navigatable.canNavigate())
							navigatable.navigate(true)
					}
				}
			}

			// Mirrors actionPerformed: enabled when the event has IDs or at least one selected
			// cached node can navigate, and disabled otherwise.
			override fun update(e: AnActionEvent) {
				if (e.getNavigatableIDs().isNotEmpty()) {
					e.presentation.isEnabled = true
					return
				}
				val selectionPaths = getSelectionPaths()
				if (selectionPaths != null) {
					selectionPaths.forEach {
						val node = it.lastPathComponent
						if (node is CachedTreePresentationNode) {
							val navigatable = ThinClientCachedNodeNavigatable(node, binding)
							if (navigatable.canNavigate()) {
								e.presentation.isEnabled = true
								return
							}
						}
					}
				}
				e.presentation.isEnabled = false
			}
		}.registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
	}

	/**
	 * Paths whose user object is not a CachedTreePresentationNode are dropped. For example, three
	 * selected paths with one non-cached node yield an array of two navigatables.
	 */
	override fun getCachedNavigatablesFromSelectedPaths(paths: Array<out TreePath>): Array<out Navigatable> {
		return paths.mapNotNull {
			TreeUtil.getUserObject(it.lastPathComponent) as? CachedTreePresentationNode
		}.map {
			ThinClientCachedNodeNavigatable(it, binding)
		}.toTypedArray()
	}

	override fun uiDataSnapshot(sink: DataSink) {
		super.uiDataSnapshot(sink)
		// One provider object serves delete, copy, cut and paste.
		sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
		sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
		sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
		sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

		val selectedNodes = getSelectedNodes()
		val selectedFiles = getSelectedVirtualFiles()

		// SELECTED_ITEM is set only when exactly one node is selected; with zero or several it is
		// null, and SELECTED_ITEMS carries the full array.
		sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
		sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
		sink[CommonDataKeys.VIRTUAL_FILE] = selectedFiles.singleOrNull()
		// The file array is null rather than empty when no selected node has a virtual file, and
		// VIRTUAL_FILE is set only for a single file.
		sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedFiles.takeIf { it.isNotEmpty() }

		// Always reports that opening in the right split is possible and forwards the event's
		// navigatable IDs to the binding with the extra flag set.
		sink[OpenInRightSplitActionProvider.Companion.DATA_KEY] = object : OpenInRightSplitActionProvider() {
			override fun openInRightSplit(e: AnActionEvent): Boolean {
				binding.navigate(e.getNavigatableIDs(), true, true)
				return true
			}

			override fun canOpenInRightSplit(e: AnActionEvent): Boolean = true
		}
	}

	/**
	 * Drag and drop is skipped in headless mode or when the model disables it, and is further
	 * gated by a registry flag. When active, the tree acts as both source and target.
	 */
	override fun enableDnD() {
		if (application.isHeadlessEnvironment) {
			return
		}

		if (!binding.model.dndEnabled) {
			return
		}

		if (Registry.`is`(decryptString(-1840091730 - -16922, 1840091730 - 9385, 135821590878277L.toInt()))) {
			myTree.setDragEnabled(true)
			val target = ThinClientDnDTarget(this)
			val source = ThinClientDnDSource(this)
			val dndManager = DnDManager.getInstance()
			dndManager.registerSource(source, myTree)
			dndManager.registerTarget(target, myTree)
		}
	}

	override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
		return selectInTarget
	}

	/**
	 * The restoreExpandedPaths argument is ignored; both variants share the same behaviour.
	 */
	override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
		return updateFromRoot()
	}

	/**
	 * Returns REJECTED before createComponent has built the tree. Otherwise it invalidates the
	 * model and returns DONE at once, without waiting for anything.
	 */
	fun updateFromRoot(): ActionCallback {
		if (myTree == null)
			return ActionCallback.REJECTED
		myTreeModel.invalidate()
		return ActionCallback.DONE
	}

	/**
	 * Collects every path the async model can visit without loading new children, then refreshes
	 * their presentations with structure set to false.
	 */
	fun updatePresentationsFromRoot() {
		if (myTree == null) return

		myTreeModel.runOrInvokeLater {
			val nodes = mutableListOf<TreePath>()
			myAsyncTreeModel.accept(TreeVisitor {
				nodes.add(it)
				return@TreeVisitor TreeVisitor.Action.CONTINUE
			}, false).onSuccess {
				myTreeModel.refresh(nodes, false)
			}
		}
	}

	/**
	 * Refreshes only the single path the visitor resolves to. A null result means nothing matched,
	 * and nothing is refreshed.
	 */
	fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
		myTreeModel.runOrInvokeLater {
			myAsyncTreeModel.accept(visitor, allowLoading).onSuccess { path ->
				if (path != null) {
					myTreeModel.refresh(listOf(path), structure)
				}
			}
		}
	}

	override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
		selectCB(element, file, requestFocus)
	}

	/**
	 * The result completes asynchronously. Done means the node id or the file fallback was
	 * selected; rejected means both failed or no file was given.
	 */
	override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
		val result = ActionCallback()

		val node = element as? ThinClientProjectViewNode
		// Elements that are not ThinClientProjectViewNode, or that have no id, get a cancelled
		// promise, which sends the flow to the error branch and so to the file fallback.
		val promise = if (node?.id != null) {
			select(node.id.toInt(), requestFocus)
		}
		else {
			Promises.cancelledPromise()
		}

		promise.onSuccess {
			result.setDone()
		}.onError {
			// Try treating the node as a File on SelectInTarget
			if (file == null) {
				result.setRejected()
				return@onError
			}

			val selectIn = selectInTarget.selectIn(
				myProject,
				file,
				requestFocus
			)

			selectIn.onSuccess {
				result.setDone()
			}.onError {
				result.setRejected()
			}
		}

		return result
	}

	/**
	 * Finds the node by id through ThinClientTreeVisitor over the binding's model.
	 */
	fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
		val visitor = ThinClientTreeVisitor(binding.model, id)
		// The message is built only when debug logging is enabled.
		if (LOG.isDebugEnabled) {
			LOG.debug(decryptString(1504159320 + 9527, 1504159320 - 7113, 104018308774942L.toInt()) + id + decryptString(1504159320 + 9520, 1504159320 - 692, 104018308774942L.toInt()) + requestFocus)
		}

		return select(visitor, requestFocus)
	}

	/**
	 * Expands the tree until the visitor's target is visible, then selects it and optionally
	 * focuses the tree. A null path leaves the selection unchanged, and the promise still
	 * succeeds.
	 */
	fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
		return TreeUtil.promiseMakeVisible(getTree(), visitor).onSuccess {
			if (it != null) {
				TreeUtil.selectPath(getTree(), it)
				if (requestFocus) {
					getTree().requestFocus()
				}
			}
		}
	}

	private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
		return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
	}

	/**
	 * Only ThinClientProjectViewNode entries with a non-null virtualFile contribute, so the array
	 * can be shorter than the selection.
	 */
	private fun getSelectedVirtualFiles(): Array<VirtualFile> {
		return getSelectedNodes()
			.mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }
			.toTypedArray()
	}

	companion object {
		// per-position masks applied while unpacking the string table
		private val TABLE_MASKS = intArrayOf(41, 82, 76, 2, 124, 100, 97)

		// key byte chosen by the first character of an encrypted entry
		private val KEY_BYTES = intArrayOf(
			78, 157, 47, 139, 244, 23, 203, 227, 109, 12,
			247, 41, 161, 95, 96, 193, 202, 245, 16, 71,
			194, 217, 179, 77, 70, 30, 133, 251, 131, 230,
			229, 123, 138, 5, 90, 130, 236, 29, 75, 93,
			84, 69, 246, 39, 180, 122, 33, 54, 221, 186,
			195, 219, 165, 140, 213, 21, 253, 162, 50, 210,
			11, 159, 208, 4, 204, 49, 18, 63, 228, 43,
			9, 117, 124, 120, 178, 200, 182, 52, 102, 255,
			66, 82, 150, 223, 104, 149, 241, 53, 192, 92,
			62, 15, 28, 86, 94, 206, 103, 81, 125, 14,
			97, 45, 113, 106, 153, 59, 72, 8, 152, 197,
			233, 136, 231, 135, 212, 187, 57, 31, 7, 132,
			209, 156, 185, 58, 238, 184, 154, 10, 44, 3,
			88, 254, 163, 143, 114, 37, 242, 105, 215, 89,
			46, 116, 112, 232, 48, 225, 107, 56, 118, 222,
			158, 73, 166, 55, 67, 127, 224, 249, 32, 115,
			80, 160, 76, 2, 198, 177, 20, 199, 13, 24,
			79, 250, 0, 183, 99, 129, 207, 216, 27, 141,
			146, 110, 101, 134, 128, 237, 174, 64, 235, 100,
			218, 145, 147, 61, 169, 171, 167, 108, 83, 1,
			25, 148, 211, 137, 65, 126, 188, 226, 240, 243,
			36, 34, 168, 170, 119, 60, 142, 190, 35, 176,
			17, 172, 196, 91, 19, 205, 68, 151, 175, 38,
			252, 201, 85, 181, 164, 173, 40, 220, 234, 121,
			74, 6, 51, 239, 42, 26, 248, 144, 98, 22,
			111, 191, 87, 214, 155, 189
		)

		/**
		 * Both arrays have 26 slots: the first is filled by init, and the second is filled lazily
		 * by decryptString.
		 */
		private val encryptedStrings: Array<String?> = arrayOfNulls(26)
		private val decryptedStrings: Array<String?> = arrayOfNulls(26)

		init {
			// the table is packed as length-prefixed chunks in two parts with different keys
			var count = 0
			var data = ""
			var dataLength = data.length
			var chunkLength = 7
			var offset = -1
			var key = 124
			var lastPart = false
			// Each pass reads one chunk. The first chunk's length is fixed, and each later length
			// is the character just after the previous chunk. Each character is xored with the key
			// combined with TABLE_MASKS at its position modulo 7.
			while (true) {
				offset++
				val chars = data.substring(offset, offset + chunkLength).toCharArray()
				for (i in chars.indices) {
					chars[i] = (chars[i].code xor (key xor TABLE_MASKS[i % 7])).toChar()
				}
				encryptedStrings[count++] = String(chars).intern()
				offset += chunkLength
				if (offset < dataLength) {
					chunkLength = data[offset].code
					continue
				}
				// After the first part ends, the loop switches once to the second part with a new
				// chunk length and key, and stops when that part ends too.
				if (lastPart) break
				data = ""
				dataLength = data.length
				chunkLength = 4
				offset = -1
				key = 13
				lastPart = true
			}
		}

		// decodes a table entry once and caches it
		private fun decryptString(index: Int, seed: Int, salt: Int): String {
			// The slot comes from index, salt and a constant, masked to 16 bits; it must land
			// within the 26 table entries.
			val slot = (index xor salt xor 0xfffff782.toInt()) and 0xffff
			if (decryptedStrings[slot] == null) {
				val chars = encryptedStrings[slot]!!.toCharArray()
				// The low byte of the entry's first character selects the key byte.
				val keyByte = KEY_BYTES[chars[0].code and 0xff]
				val mixed = seed xor salt
				// The even and odd keys are the low and second bytes of seed xor salt minus the
				// key byte, wrapped into 0..255 by adding 256 when negative.
				var evenKey = (mixed and 0xff) - keyByte
				if (evenKey < 0) {
					evenKey += 256
				}
				var oddKey = ((mixed and 0xffff) ushr 8) - keyByte
				if (oddKey < 0) {
					oddKey += 256
				}
				for (i in chars.indices) {
					if (i % 2 == 0) {
						chars[i] = (chars[i].code xor evenKey).toChar()
						// The key rotates right by 3 within 8 bits and is then xored with the
						// decoded character, so each character depends on those before it at the
						// same parity. For example, a key of 1 rotates to 32 before the xor.
						evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
					}
					else {
						chars[i] = (chars[i].code xor oddKey).toChar()
						oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
					}
				}
				// Cached, so each slot is computed once and later calls return the same interned
				// string.
				decryptedStrings[slot] = String(chars).intern()
			}
			return decryptedStrings[slot]!!
		}
	}
}
