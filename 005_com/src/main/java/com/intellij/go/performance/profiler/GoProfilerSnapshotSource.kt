package com.intellij.go.performance.profiler

/** Describes how a snapshot was obtained. */
enum class GoProfilerSnapshotSource {
  /**
   * Snapshot opened through the import action.
   */
  IMPORT_ACTION,

  /** Drag & drop. */
  DRAG_AND_DROP,

  RECENTS,

  SESSION_SNAPSHOTS,

  /**
   * Snapshot taken from a running process on demand.
   */
  PROCESS_TAKE_PROFILE
}
