// Models of the navigation bar that the thin client and its backend share: plain holders of the calls their callers use.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/** An element of the navigation bar; a negative [nodeId] stands for no element. */
class NavBarElementModel(val nodeId: Int, val name: String)

class NavigationBarModel {
  /** The elements from the root to the element at the caret, when the action with the timestamp ran. */
  val getNavBarElements = RdCall<ActionTimestampSetModel, List<NavBarElementModel>>()

  /** The children of a node. */
  val getChildren = RdCall<Int, List<NavBarElementModel>>()
}

val IProtocol.navigationBarModel: NavigationBarModel
  get() = getOrCreateExtension(NavigationBarModel::class) { NavigationBarModel() }
