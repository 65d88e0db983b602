/*
 * Holds one profile sample's locations, values, labels, numeric labels with units, and index
 * lists.
 */
package com.intellij.go.performance.profiler.parser

data class Sample(
  val location: MutableList<Location>,
  val value: MutableList<Long>,
  val label: Map<String, MutableList<String>>,
  val numLabel: Map<String, MutableList<Long>>,
  val numUnit: Map<String, MutableList<String>>,
  val locationIDX: MutableList<ULong>,
  val labelX: MutableList<Label>,
) {
  /**
   * Folds all seven fields with multiplier 31, so mutating any of the lists afterwards changes the
   * hash.
   */
  override fun hashCode(): Int {
    var result = location.hashCode()
    result = 31 * result + value.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + numLabel.hashCode()
    result = 31 * result + numUnit.hashCode()
    result = 31 * result + locationIDX.hashCode()
    result = 31 * result + labelX.hashCode()
    return result
  }
}
