// Models of the project view that the thin client and its backend share: plain holders of what their callers use.
package com.jetbrains.codeWithMe.model

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.ide.model.RdRemoteFileAddress
import com.jetbrains.rd.ui.icons.IconModel
import java.util.concurrent.ConcurrentHashMap

/** A node of the backend's project view. */
class RdProjectViewItem(val id: Int, val parentId: Int?, val name: String, val dndTargetType: RdDndTargetType? = null)

/** A project view pane whose nodes the backend sends as they load. */
class RdProjectViewAsyncPane(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel? = null,
  val dndEnabled: Boolean = false,
  val popupActionGroup: ActionGroup = DefaultActionGroup(),
) {
  val items: MutableMap<Int, RdProjectViewItem> = ConcurrentHashMap()

  /** Opens the nodes in editors on the backend's side. */
  val navigate = RdCall<RdProjectViewNavigation, Unit>()

  /** Runs a drop of files on a node on the backend. */
  val dnd = RdCall<AbstractRdProjectViewDndAction, AbstractRdProjectViewDndResult>()
}

class RdProjectViewNavigation(val ids: List<Int>, val requestFocus: Boolean, val rightSplit: Boolean)

/** A drop the backend runs on the node [targetId]. */
abstract class AbstractRdProjectViewDndAction(val targetId: Long, val actionType: RdDndActionType, val orderType: RdDndOrderType)

/** Nodes of the pane dropped on another of its nodes. */
class DndItemsInsideSelf(val ids: List<Long>, targetId: Long, actionType: RdDndActionType, orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(targetId, actionType, orderType)

/** Files of the frontend's machine dropped on a node: the backend fetches them. */
class DndFileFromClientFsToBackend(val files: List<RdRemoteFileAddress>, targetId: Long, actionType: RdDndActionType, orderType: RdDndOrderType) :
  AbstractRdProjectViewDndAction(targetId, actionType, orderType)

/** What a drop on the backend did. */
open class AbstractRdProjectViewDndResult(val succeeded: Boolean)
