/*
 * Lists the profile kinds and maps an exact, case-sensitive constant name back to a kind, or to
 * null.
 */
package com.intellij.go.performance.profiler

enum class GoProfilerProfileKind {
  CPU,
  HEAP,
  HEAP_GC,
  ALLOCS,
  BLOCK,
  MUTEX,
  GOROUTINE,
  UNKNOWN;

  companion object {
    fun fromNameOrNull(name: String?): GoProfilerProfileKind? {
      if (name == null) return null
      return entries.find { it.name == name }
    }
  }
}
