// Host stand-in: protocol models of drag and drop in the backend's project view.
package com.jetbrains.rd.ide.model

/** Whether a drop copies or moves. */
enum class RdDndActionType { Copy, Move }

/** Where a drop goes relative to its target node. */
enum class RdDndOrderType { Before, Into, After }

/** What kind of drop a target node takes. */
enum class RdDndTargetType { Default, Into, Ordered }

/** A file of the frontend's machine, named so that the backend can fetch it. */
data class RdRemoteFileAddress(val path: String)
