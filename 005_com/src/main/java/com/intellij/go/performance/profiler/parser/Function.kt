/*
 * Holds one function record of a parsed profile: id, names, file name, start line, and the nameX,
 * systemNameX and filenameX values.
 */
package com.intellij.go.performance.profiler.parser

data class Function(
  val id: ULong,
  val name: String,
  val systemName: String,
  val filename: String,
  val startLine: Long,
  val nameX: Long,
  val systemNameX: Long,
  val filenameX: Long,
)
