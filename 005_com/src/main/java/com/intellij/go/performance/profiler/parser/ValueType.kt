/*
 * Pairs a sample value type with its unit and two Long fields.
 */
package com.intellij.go.performance.profiler.parser

data class ValueType(
  val type: String,
  val unit: String,
  val typeX: Long,
  val unitX: Long,
)
