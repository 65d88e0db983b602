/*
 * Ranks how heavy a profiled line is, from NORMAL up to FIRE.
 */
package com.intellij.go.performance.profiler.lineHints

/**
 * Declaration order matters: isHotLine compares with >= HOT.
 */
enum class LineStatus {
    NORMAL, HOT, FIRE
}
