package com.intellij.profiler.ui

/** Host stand-in: a viewer tab's title and id. */
interface ProfilerTabComponentNameWithId {
  val title: String
  val id: String
}

/** Host stand-in: the common viewer tabs. */
enum class CommonProfilerTabNameWithId(override val title: String, override val id: String) : ProfilerTabComponentNameWithId {
  FLAME_GRAPH("Flame Graph", "flameGraph"),
  CALL_TREE("Call Tree", "callTree"),
}
