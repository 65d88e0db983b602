// Models of the project view that the thin client and its backend share: plain holders of what their callers use.
package com.jetbrains.codeWithMe.model

import java.util.concurrent.ConcurrentHashMap

/** A node of the backend's project view. */
class RdProjectViewItem(val id: Int, val parentId: Int?, val name: String)

/** A project view pane whose nodes the backend sends as they load. */
class RdProjectViewAsyncPane {
  val items: MutableMap<Int, RdProjectViewItem> = ConcurrentHashMap()
}
