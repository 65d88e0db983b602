/*
 * Holds the serialized history map, written as profile tags with the path in an entry attribute
 * and no wrapping tag.
 */
package com.intellij.go.performance.profiler.profiles

import com.intellij.util.xmlb.annotations.Property
import com.intellij.util.xmlb.annotations.XMap

internal class GoProfileHistoryState {
  // LinkedHashMap preserves insertion order
  @get:XMap(entryTagName = "profile", keyAttributeName = "entry")
  @get:Property(surroundWithTag = false)
  var entries: MutableMap<String, GoProfileMapEntry> = LinkedHashMap()
}
