/*
 * One persisted history record, where an empty string or zero means unset.
 */
package com.intellij.go.performance.profiler.profiles

internal class GoProfileMapEntry(
  var file: String = "",
  var isOurs: Boolean = false,
  var buildAnchorMillis: Long = 0L,
  var profileType: String = ""
)
