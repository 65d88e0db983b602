package com.intellij.ui.split

/** Host stand-in: the id of a component the backend shows in the frontend: its place and its model's uid. */
data class SplitComponentId(val placeId: String, val modelUid: Int)
