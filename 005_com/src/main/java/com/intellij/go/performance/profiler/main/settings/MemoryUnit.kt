/*
 * Memory units paired with byte sizes: KB is 1024 bytes, MB 1048576.
 */
package com.intellij.go.performance.profiler.main.settings

internal enum class MemoryUnit(val displayName: String, val bytes: Int) {
    BYTES("bytes", 1),
    KB("KB", 1 shl 10),
    MB("MB", 1 shl 20);

    override fun toString(): String = displayName
}
