/*
 * Converts each pprof sample into a root-first call stack and adds it to a DummyCallTreeBuilder,
 * weighted by the sample's value in column sampleIndex. The first tree the builder produces is
 * returned, or an empty node if there is none.
 */
package com.intellij.go.performance.profiler.pprof

import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.Sample
import com.intellij.profiler.DummyCallTreeBuilder
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.NoThreadInfoInProfilerData

internal object GoPprofStacks {
  /**
   * Builds a call tree from the sample stacks, weighted by the value at [sampleIndex].
   */
  fun newStacks(profile: Profile, sampleIndex: Int): CallTreeNode<BaseCallStackElement> {
    val builder = DummyCallTreeBuilder()

    for (sample in profile.sample) {
      val stack = buildCallStack(sample)
      if (stack.isNotEmpty()) {
        val sampleValue = sample.value[sampleIndex].toLong()
        // Zero and negative weights are skipped, so such samples never reach the tree.
        if (sampleValue > 0) {
          builder.addStack(NoThreadInfoInProfilerData, stack, sampleValue)
        }
      }
    }

    return builder.buildCallTree().values.firstOrNull() ?: CallTreeNode.empty()
  }

  private fun buildCallStack(sample: Sample): List<BaseCallStackElement> {
    val stack = mutableListOf<BaseCallStackElement>()

    // Locations are stored leaf first, so both loops run in reverse to emit frames root first;
    // within a location only the last line is not inlined, e.g. with three lines index 2 is not
    // inlined while 1 and 0 are.
    for (loc in sample.location.asReversed()) {
      for (i in loc.line.indices.reversed()) {
        val line = loc.line[i]
        line.function?.let { function ->
          val isInlined = i < (loc.line.size - 1)
          stack.add(GoCallStackElement(
            function.filename,
            function.name,
            function.startLine,
            isInlined,
          ))
        }
      }
    }
    return stack
  }
}
