package com.intellij.go.performance

/**
 * Each constant must have a matching ToolsTabSection constant; toFusToolsTabSection maps them one
 * to one.
 */
internal enum class GoPerformanceToolSection {
  PROFILING_WITH_PPROF,
  ESCAPE_ANALYSIS,
  STRUCT_OPTIMIZATION
}
