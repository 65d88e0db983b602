/*
 * Shows a project tree whose nodes, title, icon and popup actions come from the binding's model,
 * displayed through an asynchronous tree model. The Swing tree is built on the first
 * createComponent call by wrapping ThinClientTreeModel in an AsyncTreeModel. Every later refresh
 * goes back through that tree model, by invalidate or by refresh of chosen paths inside
 * runOrInvokeLater. A selection request becomes a TreeVisitor keyed by node id, with the shared
 * select-in target as a fallback by file. Action data such as the copy/paste providers and the
 * selected nodes and files is published from uiDataSnapshot, and treeProperty exposes the tree
 * from creation until dispose.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.dnd.DnDSource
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
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.Component
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.util.function.Consumer
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  /**
   * Single backing model shared by the async wrapper, the public model getter and every refresh
   * method, so invalidating it here is what reloads the visible tree.
   */
  private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
  /**
   * Wraps the backing model for background loading and is registered with this pane as its parent
   * disposable.
   */
  private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  /**
   * Scroll pane built on the first createComponent call; later calls only refresh its look and
   * feel.
   */
  private var myPanel: JComponent? = null

  val model: ThinClientTreeModel
    get() = myTreeModel
  
  /**
   * One instance serves both createSelectInTarget and the by-file fallback in selectCB.
   */
  val selectInTarget : ThinClientProjectViewSelectInTarget = ThinClientProjectViewSelectInTarget(this)

  override fun getWeight(): Int {
    return binding.model.weight
  }

  override fun getId(): String {
    return binding.model.id
  }

  override fun getTitle(): String {
    return binding.model.name
  }

  /**
   * The default project tool window icon is used both when the model has no icon and when
   * fromModel cannot convert the one it has.
   */
  override fun getIcon(): Icon {
    binding.model.icon?.let {
      return it.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
    }
    return AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * This and the following supports methods all return false, so this pane reports none of these
   * common project view options as supported.
   */
  override fun supportsManualOrder(): Boolean {
    return false
  }

  override fun supportsAbbreviatePackageNames(): Boolean {
    return false
  }

  override fun supportsCompactDirectories(): Boolean {
    return false
  }

  override fun supportsFlattenModules(): Boolean {
    return false
  }

  override fun supportsHideEmptyMiddlePackages(): Boolean {
    return false
  }

  override fun supportsShowExcludedFiles(): Boolean {
    return false
  }

  override fun supportsShowLibraryContents(): Boolean {
    return false
  }

  override fun supportsShowModules(): Boolean {
    return false
  }

  override fun supportsFoldersAlwaysOnTop(): Boolean {
    return false
  }

  override fun supportsSortByType(): Boolean {
    return false
  }

  override fun supportsSortByTime(): Boolean {
    return false
  }

  /**
   * The tree and its handlers are set up only while myTree is null, so repeated calls reuse the
   * same tree instead of stacking listeners and actions on it.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The component name is the pane id plus a suffix decoded at run time.
      myTree.setName(id + decryptString(-683005770 - -22320, 683005770 + 1602, 4328644022672L.toInt()))
      myTree.setRootVisible(false)
      myTree.showsRootHandles = true

      TreeUtil.installActions(tree)

      ToolTipManager.sharedInstance().registerComponent(tree)
      // Both the tip component and its location come back as null, so this handler supplies no tip
      // popup of its own.
      object: TreeToolTipHandler(tree) {
        override fun computeTipComponent(event: MouseEvent?): Component? {
          return null
        }

        override fun computeTipLocation(event: MouseEvent?): Point? {
          return null
        }
      }.installOn(tree)
      // initTreeHandlers and enableDnD read tree, so they must run after myTree has been assigned
      // above.
      initTreeHandlers()

      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(tree)
      // Observers get the tree only once it is fully configured; dispose sets the property back to
      // null.
      treeProperty.set(tree)

      // A single left click on the row that is already selected reloads the whole model through
      // updateFromRoot; clicks that are consumed or that open a popup are ignored.
      tree.addMouseListener(object: MouseAdapter() {
        override fun mouseClicked(e: MouseEvent?) {
          if (e?.isConsumed == true) {
            return
          }
          if (e != null) {
            if (PopupHandler.isPopupEvent(e)) {
              return
            }
          }
          if (e != null) {
            if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
              val treePath = tree.getPathForLocation(e.x, e.y)
              if (treePath != null && tree.lastSelectedPathComponent == treePath.lastPathComponent) {
                updateFromRoot()
              }
            }
          }
        }
      })

      tree.addTreeSelectionListener(RestoreSelectionListener())
      // The popup menu uses the model's action group, and its place name is decoded at run time.
      PopupHandler.installPopupMenu(
        tree,
        binding.model.popupActionGroup,
        decryptString(-683005770 - -22315, -683005770 - -8270, 4328644022672L.toInt())
      )
    }
    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(tree)
    }
    else {
      // On later calls the existing scroll pane is kept and only its UI delegates are refreshed,
      // for example after a look-and-feel change.
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    return myPanel!!
  }

  /**
   * Reactive holder for the tree: null before createComponent and again after dispose.
   */
  val treeProperty = Property<JTree?>(null)

  override fun dispose() {
    // Cleared before super.dispose so observers learn the tree is gone before the base class tears
    // the pane down.
    treeProperty.set(null)
    super.dispose()
  }

  /**
   * Binds two actions to keys on the tree only, so they apply just while the tree has focus.
   */
  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Escape is enabled only while some item carries a cut mark; it clears the marks and
        // invalidates the model so the nodes are redrawn without them.
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(event: AnActionEvent) {
        event.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(event: AnActionEvent) {
        val dataContext = event
        // Enter sends the navigatable IDs from the event to the binding and is disabled when there
        // are none.
        binding.navigate(dataContext.getNavigatableIDs(), true)
      }

      override fun update(event: AnActionEvent) {
        val presentation = event.presentation
        val dataContext = event
        presentation.setEnabled(!dataContext.getNavigatableIDs().isEmpty())
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    // One ThinClientCopyPasteProvider object serves delete, copy, cut and paste.
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)

    sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)

    sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)

    sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

    val nodes: Array<out AbstractTreeNode<*>> = getSelectedNodes()
    val files: Array<VirtualFile?> = getSelectedVirtualFiles()
    // singleOrNull yields an item only for exactly one selection: with two nodes selected,
    // SELECTED_ITEM is null while SELECTED_ITEMS holds both.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, nodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, nodes)
    sink.set(CommonDataKeys.VIRTUAL_FILE, files.singleOrNull())
    // An empty selection leaves the file array unset rather than publishing an empty array.
    sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, files.ifEmpty { null })

    // The right-split provider always reports that it can open, and it navigates with the extra
    // flag set to true.
    sink.set(OpenInRightSplitActionProvider.DATA_KEY, object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean = true
      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(e.getNavigatableIDs(), true, true)
        return true
      }
    })

  }

  /**
   * Drag and drop is skipped in a headless environment, when the model disables it, or when a
   * registry flag whose key is decoded at run time is off.
   */
  override fun enableDnD() {
    if (application.isHeadlessEnvironment) {
      return
    }

    if (!binding.model.dndEnabled) {
      return
    }

    if (Registry.`is`(decryptString(2076935220 + (-7756).toChar().code, -2076935220 + -(-9184).toChar().code, 78286445874067L.toInt()))) {
      tree.setDragEnabled(true)
      // Source and target are both bound to this pane and registered on the same tree, so drags
      // start and end inside it.
      val target = ThinClientDnDTarget(this)
      val source: DnDSource
      source = ThinClientDnDSource(this)
      val dnDManager = DnDManager.getInstance()
      dnDManager.registerSource(source, tree)
      dnDManager.registerTarget(target, tree)
    }
  }
  
  /**
   * Returns the shared instance rather than a new target on each call.
   */
  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  /**
   * restoreExpandedPaths is ignored; every call ends in the same full invalidate.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Before createComponent there is no tree, so the result is REJECTED; otherwise DONE comes back
   * at once, without waiting for the reload to finish.
   */
  fun updateFromRoot(): ActionCallback {
    if (this.myTree == null) {
      return ActionCallback.REJECTED
    }
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  /**
   * Collects every path the async model already holds without loading more (allowLoading is
   * false), then refreshes those nodes' presentation but not their structure.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) {
      return
    }
    myTreeModel.runOrInvokeLater {
      val paths: MutableList<TreePath> = ArrayList()
      // The visitor always continues, so paths ends up with every node visited.
      myAsyncTreeModel.accept(TreeVisitor { path: TreePath ->
        paths.add(path)
        TreeVisitor.Action.CONTINUE
      }, false).onSuccess { path: TreePath? -> myTreeModel.refresh(paths, false) }
    }
  }

  /**
   * Refreshes at most one node: the path the visitor finds, loading children on the way only if
   * allowLoading is set; nothing is refreshed when no path is found.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess { path: TreePath? ->
        if (path != null) {
          myTreeModel.refresh(listOf(path), structure)
        }
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    // The callback from selectCB is dropped because the base signature returns nothing.
    selectCB(element, file, requestFocus)
  }

  fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val cb = ActionCallback()
    // An id exists only for a ThinClientProjectViewNode with a non-null id, and it is converted
    // with toInt before the tree lookup.
    val id = if (element is ThinClientProjectViewNode && element.id != null) element.id!! else null
    // Without an id the promise is already cancelled, which sends control straight into the error
    // branch and its by-file fallback.
    val future = if (id != null) select(id.toInt(), requestFocus) else Promises.cancelledPromise()
    future.onSuccess(Consumer<TreePath?> { p: TreePath? -> cb.setDone() })
      .onError(Consumer<Throwable?> { p: Throwable? ->
        if (file != null) {
          // If the id lookup fails and a file is known, the select-in target decides whether the
          // callback ends done or rejected.
          selectInTarget.selectIn(myProject, file, requestFocus).onSuccess(Consumer { p: TreePath? -> cb.setDone() })
            .onError(Consumer { p: Throwable? -> cb.setRejected() })
        }
        else {
          cb.setRejected()
        }
      })

    // Returned before the asynchronous selection completes; callers must wait on it.
    return cb
  }

  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    // The visitor finds the node by id against the binding's model.
    val visitor: TreeVisitor = ThinClientTreeVisitor(binding.model, id)
    if (LOG.isDebugEnabled()) {
      LOG.debug(decryptString(-78642000 - -5551, -78642000 - -22278, 131447395480632L.toInt()) + id +
                decryptString(-78642000 - -5550, 78642000 - 15174, 131447395480632L.toInt()) + requestFocus)
    }
    return select(visitor, requestFocus)
  }

  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    // promiseMakeVisible expands the tree down to the path; a null result leaves the selection
    // unchanged, and focus moves only when requested.
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess { path: TreePath? ->
      if (path == null) {
        return@onSuccess
      }
      TreeUtil.selectPath(tree, path)
      if (requestFocus) {
        tree.requestFocus()
      }
    }
  }


  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    // Keeps only selected nodes that are AbstractTreeNode instances and turns the list into an
    // array for the data keys.
    return super.getSelectedNodes<AbstractTreeNode<*>>(AbstractTreeNode::class.java).toTypedArray<AbstractTreeNode<*>>()
  }

  private fun getSelectedVirtualFiles(): Array<VirtualFile?> {
    // Nodes that are not ThinClientProjectViewNode, or that have no virtual file, are dropped, so
    // this array can be shorter than the node array and never holds nulls.
    return getSelectedNodes().mapNotNull {
      val node = it as? ThinClientProjectViewNode
      node?.virtualFile
    }.toTypedArray()
  }

  companion object {
    // Encrypted string table and the lazily filled cache of decoded entries
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Per-position keys used while unpacking the string table
    private val CHUNK_KEYS = intArrayOf(70, 113, 55, 113, 81, 56, 94)

    // Key offsets selected by the first character of an encrypted entry
    private val STRING_KEYS = intArrayOf(
      189, 220, 238, 79, 253, 38, 222, 18, 77, 255,
      146, 88, 193, 236, 71, 84, 171, 16, 237, 144,
      247, 111, 73, 251, 83, 138, 210, 97, 13, 196,
      235, 103, 74, 31, 153, 122, 141, 99, 55, 192,
      10, 27, 63, 245, 199, 254, 78, 240, 212, 172,
      20, 53, 177, 57, 42, 133, 203, 76, 151, 170,
      15, 175, 221, 232, 23, 44, 123, 186, 167, 11,
      8, 126, 223, 156, 174, 29, 249, 22, 49, 5,
      65, 216, 152, 169, 4, 217, 150, 101, 17, 214,
      116, 231, 201, 241, 106, 129, 19, 9, 145, 165,
      154, 225, 100, 34, 110, 64, 194, 213, 26, 40,
      230, 37, 48, 218, 3, 202, 135, 35, 70, 204,
      140, 113, 209, 197, 32, 107, 105, 56, 93, 246,
      43, 180, 119, 21, 130, 173, 143, 59, 81, 89,
      92, 112, 108, 243, 207, 96, 121, 219, 125, 128,
      102, 242, 72, 250, 183, 7, 75, 115, 158, 248,
      47, 195, 215, 94, 252, 137, 117, 155, 41, 118,
      168, 226, 25, 69, 127, 91, 200, 62, 191, 163,
      224, 12, 33, 148, 166, 104, 159, 179, 30, 234,
      2, 24, 114, 178, 134, 120, 66, 188, 90, 98,
      95, 82, 229, 244, 181, 147, 206, 185, 239, 60,
      211, 227, 208, 46, 157, 132, 80, 50, 182, 187,
      39, 198, 86, 36, 162, 205, 1, 161, 136, 139,
      58, 142, 190, 149, 124, 109, 85, 184, 68, 14,
      45, 6, 67, 164, 176, 233, 131, 54, 61, 28,
      0, 51, 228, 52, 160, 87
    )

    init {
      // The table has 25 entries, matching the size of the decode cache below.
      val strings = arrayOfNulls<String>(25)
      var count = 0
      var data = ""
      var length = "".length
      var chunkLength = 7
      var position = -1
      var segmentKey = 20
      var lastSegment = false
      // Each chunk is prefixed by its length; two segments are unpacked one after the other
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (segmentKey xor CHUNK_KEYS[j % 7])).toChar()
        }
        // Each unpacked chunk becomes one interned table entry, in the order it was read.
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (lastSegment) {
          break
        }
        data = ""
        length = "".length
        chunkLength = 4
        position = -1
        segmentKey = 113
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(25)
    }

    // Decodes an entry of the encrypted string table and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot comes from index, seed and a fixed constant, masked to 16 bits; both arrays are
      // indexed by it, so the cache works per entry.
      val slot = (index xor seed xor 0x6e75) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded character selects an offset that is subtracted from both running keys.
        val offset = STRING_KEYS[chars[0].code and 0xff]
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        // Keys wrap into 0..255: with a low byte of 10 and an offset of 30, 10 - 30 = -20 becomes
        // 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Each key is rotated right by 3 within 8 bits and mixed with the decoded character,
            // so every step depends on the previous output: 1 rotates to 32 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
