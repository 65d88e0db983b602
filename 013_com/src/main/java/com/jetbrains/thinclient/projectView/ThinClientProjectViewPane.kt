/*
 * Shows a thin-client project tree inside the IDE's Project View. The tree data comes from a
 * ThinClientTreeModel built on the pane binding, and the JTree displays it through an
 * AsyncTreeModel wrapper. createComponent builds the tree once and wires navigation, right-click
 * selection, Escape handling, speed search, the popup menu and drag and drop, then publishes the
 * tree through treeProperty until dispose clears it. Selection uses tree visitors that make a path
 * visible before selecting it, and falls back to the select-in target when a file is given. A few
 * literal strings are stored encoded in the companion object and decoded into a per-slot cache the
 * first time each is requested.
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
 * Id, weight, title, icon, popup actions and the DnD switch all come from binding.model, so the
 * pane mirrors whatever that model describes.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
  private val myTreeModel: ThinClientTreeModel = ThinClientTreeModel(binding)
  /**
   * Every visit, make-visible and refresh below goes through this wrapper, while invalidate and
   * refresh calls go to the underlying model. Passing this as the parent ties the wrapper's
   * lifetime to the pane.
   */
  private val myAsyncTreeModel: AsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

  private var myPanel: JComponent? = null

  val model: ThinClientTreeModel = myTreeModel

  override fun getId(): String = binding.model.id
  override fun getWeight(): Int = binding.model.weight
  override fun getTitle(): String = binding.model.name
  /**
   * A model without an icon falls back to the standard project tool window icon.
   */
  override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

  /**
   * Every view option is reported as unsupported, so the Project View offers none of these toggles
   * for this pane.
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

  override fun createComponent(): JComponent {
    // The tree is built only on the first call. Later calls reuse it together with the listeners
    // and actions registered here.
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The tree name is the pane id followed by a suffix decoded from the companion table.
      myTree.name = id + decryptString(-1474406430 + 15381, -1474406430 + 33209, 3875534879339L.toInt())
      myTree.isRootVisible = false
      myTree.showsRootHandles = true
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)

      val tree = myTree
      // Double click navigates to the node under the cursor
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // Returning false when there is no row, no tree node or nothing to navigate lets the
          // double click fall through to other handling.
          val path = tree.getPathForLocation(event.x, event.y) ?: return false
          val node = TreeUtil.getLastUserObject(AbstractTreeNode::class.java, path) ?: return false
          if (!node.canNavigate()) return false
          node.navigate(true)
          return true
        }
      }.installOn(myTree)

      initTreeHandlers()
      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

      // Publishes the tree to observers of treeProperty. dispose resets it to null.
      treeProperty.set(myTree)

      // A right click selects the row under the cursor before the popup menu shows
      myTree.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          if (!SwingUtilities.isRightMouseButton(e)) return
          val clickedTree = e.component as? JTree ?: return
          val path = clickedTree.getPathForLocation(e.x, e.y) ?: return
          // An already selected row is left alone, so right-clicking inside a multi-selection
          // keeps the whole selection for the popup.
          if (!clickedTree.isPathSelected(path)) {
            clickedTree.selectionPath = path
          }
        }
      })

      myTree.addTreeSelectionListener(RestoreSelectionListener())

      PopupHandler.installPopupMenu(getTree(), binding.model.popupActionGroup,
                                    decryptString(-1474406430 + 15374, -1474406430 + 40732, 3875534879339L.toInt()))
    }

    val panel = myPanel
    // The scroll pane is created once. On later calls the existing panel gets
    // updateComponentTreeUI so it picks up the current look and feel.
    return if (panel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
      (myPanel)!!
    }
    else {
      SwingUtilities.updateComponentTreeUI(panel)
      panel
    }
  }

  override fun dispose() {
    // treeProperty is cleared before the base class disposes, so observers stop seeing the tree
    // first.
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    // Escape is bound to the tree. It is enabled only while the cut marker holds entries, and it
    // clears them and rebuilds from the root so the cut styling goes away.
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

    val enterHandler = object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

      override fun actionPerformed(e: AnActionEvent) {
        // Enter navigates every selected navigatable that can navigate, not only the first one.
        val navigatables = e.getData(CommonDataKeys.NAVIGATABLE_ARRAY) ?: return
        for (navigatable in navigatables) {
          if (navigatable.canNavigate()) navigatable.navigate(true)
        }
      }
    }
    enterHandler.registerCustomShortcutSet(CommonShortcuts.ENTER, getTree())
  }

  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    // One shared provider object handles delete, copy, cut and paste for this pane.
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)
    val selectedNodes = getSelectedNodes()
    val files = getSelectedVirtualFiles()
    // SELECTED_ITEM is set only when exactly one node is selected, and VIRTUAL_FILE likewise only
    // when exactly one file results. An empty file list is published as null rather than as an
    // empty array.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, selectedNodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, selectedNodes)
    sink.set(CommonDataKeys.VIRTUAL_FILE, files.singleOrNull())
    sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, if (files.isEmpty()) null else files)
  }

  override fun enableDnD() {
    // Drag and drop stays off in headless runs, when the model disables it, or when the registry
    // flag is false. Source and target are registered on the same tree.
    if (application.isHeadlessEnvironment) return
    if (!binding.model.dndEnabled) return
    if (Registry.`is`(decryptString(-1523295540 - 18738, -1523295540 - 9451, 68248553633803L.toInt()))) {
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
   * The restoreExpandedPaths flag is ignored. Expansion is always saved and restored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  /**
   * Rejected until createComponent has built the tree. Expanded paths are saved before the model
   * is invalidated and restored afterwards, so the reloaded tree keeps its open folders.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED
    saveExpandedPaths()
    myTreeModel.invalidate()
    restoreExpandedPaths()
    return ActionCallback.DONE
  }

  /**
   * Visits every node the async model has already loaded without loading more, because
   * allowLoading is false, then refreshes only those paths' presentations (structure false). This
   * leaves the set of children as it was.
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    myTreeModel.runOrInvokeLater {
      val paths = ArrayList<TreePath?>()
      val promise = myAsyncTreeModel.accept(TreeVisitor { path ->
        paths.add(path)
        TreeVisitor.Action.CONTINUE
      }, false)
      promise.onSuccess {
        myTreeModel.refresh(paths, false)
      }
    }
  }

  /**
   * Refreshes only the single path the visitor resolves to. Nothing happens if the visit ends with
   * a null path, and structure decides whether children reload as well.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      val promise = myAsyncTreeModel.accept(visitor, allowLoading)
      promise.onSuccess { tp ->
        if (tp != null) {
          myTreeModel.refresh(listOf(tp), structure)
        }
      }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Tries selection by node id first. Elements that are not ThinClientProjectViewNode have no id
   * and get a cancelled promise instead. On error, with no file the callback is rejected;
   * otherwise the select-in target is tried by file and decides the outcome.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val callback = ActionCallback()
    val id: Int? = (element as? ThinClientProjectViewNode)?.id
    val promise = id?.let { select(it, requestFocus) } ?: Promises.cancelledPromise()
    promise.onSuccess {
      callback.setDone()
    }.onError {
      if (file == null) {
        callback.setRejected()
      }
      else {
        val selectInPromise = selectInTarget.selectIn(myProject, file, requestFocus)
        selectInPromise.onSuccess {
          callback.setDone()
        }.onError {
          callback.setRejected()
        }
      }
    }
    return callback
  }

  /**
   * Holds the live tree between createComponent and dispose, and null before and after.
   */
  val treeProperty = Property<JTree?>(null)

  val selectInTarget: ThinClientProjectViewSelectInTarget = ThinClientProjectViewSelectInTarget(this)

  /**
   * Wraps the id in a ThinClientTreeVisitor over the pane model and selects through the visitor
   * path.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
  }

  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    // promiseMakeVisible expands ancestors as needed. Selection and focus happen only when it
    // yields a non-null path, and the returned promise carries that path or null.
    val promise = TreeUtil.promiseMakeVisible(getTree(), visitor)
    return promise.onSuccess {
      if (it != null) {
        TreeUtil.selectPath(getTree(), it)
        if (requestFocus) getTree().requestFocus()
      }
    }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    // Only ThinClientProjectViewNode entries with a non-null virtualFile contribute, so mixed
    // selections can yield fewer files than nodes.
    return getSelectedNodes().mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()
  }

  // Strings are kept encoded and decoded on first use
  companion object {
    /**
     * Seven masks cycled by character index within a segment during unpacking.
     */
    private val SEGMENT_MASKS = intArrayOf(57, 32, 85, 86, 95, 98, 118)

    /**
     * Lookup table indexed by the low byte of a string's first stored character. The value it
     * returns offsets both decoding keys.
     */
    private val KEY_TABLE = intArrayOf(
      172, 106, 183, 238, 5, 42, 62, 122, 99, 253,
      94, 30, 53, 28, 117, 255, 98, 111, 105, 199,
      60, 50, 219, 239, 16, 27, 85, 164, 61, 235,
      59, 152, 37, 190, 81, 100, 198, 249, 73, 56,
      144, 242, 211, 250, 1, 145, 191, 49, 32, 75,
      126, 162, 202, 8, 68, 140, 224, 248, 22, 46,
      236, 142, 114, 74, 167, 254, 228, 216, 0, 231,
      116, 213, 156, 51, 178, 129, 48, 35, 58, 24,
      223, 220, 66, 214, 65, 101, 245, 177, 112, 237,
      18, 9, 95, 137, 146, 124, 115, 102, 83, 243,
      96, 90, 109, 193, 23, 233, 139, 97, 180, 41,
      104, 207, 125, 149, 80, 107, 222, 166, 229, 206,
      143, 4, 241, 70, 227, 163, 252, 108, 47, 29,
      79, 45, 175, 121, 127, 197, 154, 86, 82, 33,
      52, 91, 210, 131, 148, 247, 201, 171, 200, 43,
      17, 132, 11, 230, 192, 212, 161, 34, 118, 25,
      92, 31, 155, 196, 218, 14, 2, 15, 185, 3,
      21, 208, 13, 88, 174, 57, 55, 151, 12, 64,
      244, 120, 119, 186, 93, 71, 10, 6, 215, 169,
      138, 251, 130, 72, 69, 147, 136, 38, 103, 89,
      217, 221, 113, 133, 203, 205, 153, 135, 76, 182,
      188, 170, 168, 160, 110, 150, 176, 7, 226, 157,
      39, 158, 40, 123, 187, 20, 36, 159, 134, 209,
      179, 240, 128, 26, 184, 194, 232, 78, 84, 87,
      189, 225, 181, 54, 195, 141, 204, 19, 63, 165,
      67, 234, 173, 44, 77, 246
    )

    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings. A null slot means that string has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(23)
      var count = 0
      count = unpackStrings("", 7, 79, strings, count)
      unpackStrings("", 4, 81, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(23)
    }

    // Splits a packed block of length-prefixed segments and removes the outer mask of each segment
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    private fun decryptString(slotSeed: Int, keySeed: Int, mask: Int): String {
      // The slot is the low 16 bits of slotSeed xor mask xor a fixed constant, and it indexes both
      // arrays.
      val slot = (slotSeed xor mask xor 0xffffa99f.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val base = KEY_TABLE[chars[0].code and 0xff]
      val mixed = keySeed xor mask
      // Both keys start from bytes of keySeed xor mask, reduced by the table value and wrapped
      // into 0..255. For example, a low byte of 50 with a table value of 200 gives 50 - 200 =
      // -150, then +256 = 106.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate running keys. After each character its key is rotated
      // right by three bits within a byte and xored with the decoded character, so every output
      // depends on the characters before it at the same parity. For example, a key of 0x01 rotates
      // to 0x20 before the xor.
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Caching means each slot is decoded only once. Later calls return the interned string
      // immediately.
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }
}
