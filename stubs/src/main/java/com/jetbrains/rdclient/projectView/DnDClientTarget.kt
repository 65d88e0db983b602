package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import java.awt.datatransfer.Transferable
import javax.swing.tree.TreePath

/**
 * Host stand-in: a drop target of a frontend tree whose drops the backend runs. A drop goes into the selected node
 * (the stand-in's drop events carry no location); what another program drops comes as [DnDNativeTarget.EventInfo].
 */
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun sourceOf(event: DnDEvent): S? {
    val attached = event.attachedObject ?: return null
    return getSource(if (attached is Transferable) DnDNativeTarget.EventInfo(attached) else attached)
  }

  private fun targetOf(): T? = pane.tree?.selectionPath?.let(::getTarget)

  override fun update(event: DnDEvent): Boolean {
    val possible = sourceOf(event) != null && targetOf() != null
    event.isDropPossible = possible
    return possible
  }

  override fun drop(event: DnDEvent) {
    val source = sourceOf(event) ?: return
    val target = targetOf() ?: return
    val order = if (getTargetOrderType(target) == RdDndTargetType.Ordered) RdDndOrderType.After else RdDndOrderType.Into
    execute(source, target, order, RdDndActionType.Copy)
  }
}
