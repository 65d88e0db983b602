/*
 * Accepts drops onto the thin client's project view and forwards them to the backend as
 * drag-and-drop actions. A dragged object counts either as an already wrapped
 * ThinClientDndAttachedObject or as a native drop event carrying a file list, which becomes
 * LocalFiles. The drop target is the last node of the tree path, and its descriptor supplies the
 * target type. execute then builds either an action on project item ids or a transfer of local
 * files by remote address, and schedules it through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

@Suppress("UnstableApiUsage")
class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane)
  : DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {
  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  /**
   * Only ThinClientProjectViewNode components count as targets, so any other tree node yields
   * null.
   */
  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    val treeNode = path.lastPathComponent

    return treeNode as? ThinClientProjectViewNode
  }

  /**
   * A node without a descriptor, or whose descriptor gives no target type, is treated as Default.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    val descriptor = target.descriptor

    if (descriptor == null) return RdDndTargetType.Default
    return descriptor.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType) {
    val targetItemId = target.id

    // Without an id for the target node there is nothing to address, so the drop is ignored.
    if (targetItemId == null) return

    when(source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val action = DndItemsInsideSelf(source.ids, targetItemId, actionType, orderType)

        action.scheduleRunDndActionOnBackend(pane)
        return
      }

      is ThinClientDndAttachedObject.LocalFiles -> {
        val filesTransferable = source.filesTransferable
        val flavor = DataFlavor.javaFileListFlavor
        // Transfer data that cannot be read is treated as no files
        val files = if (filesTransferable != null && filesTransferable.isDataFlavorSupported(flavor)) {
          try {
            filesTransferable.getTransferData(flavor) as? List<*>
          }
          catch (e: UnsupportedFlavorException) {
            null
          }
          catch (e: IOException) {
            null
          }
        }
        else null

        if (files == null) return

        // Each entry is cast to File, and its absolute path is converted to a remote file address.
        val remoteFiles = files.map {
          toRemoteFileAddress((it as File).absolutePath)
        }

        // An empty file list sends no action.
        if (remoteFiles.isEmpty()) return
        val action = DndFileFromClientFsToBackend(remoteFiles, targetItemId, actionType, orderType)
        action.scheduleRunDndActionOnBackend(pane)

        return
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    if (obj is ThinClientDndAttachedObject) {
      return obj
    }
    // Native events are accepted only when they carry a file list, and anything else is
    // unsupported.
    if (obj !is DnDNativeTarget.EventInfo) return null
    if (obj.isFileFromLocalFileSystem()) {
      return ThinClientDndAttachedObject.LocalFiles(obj.transferable)
    }
    return null
  }

  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean {
    return transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
  }
}
