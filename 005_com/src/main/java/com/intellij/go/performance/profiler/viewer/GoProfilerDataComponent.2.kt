package com.intellij.go.performance.profiler.viewer

import com.intellij.go.performance.profiler.parser.Profile
import com.intellij.go.performance.profiler.parser.getSampleName
import com.intellij.go.performance.profiler.pprof.GoGraphSettings
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.GoPprofReport
import com.intellij.go.performance.profiler.pprof.PprofValueMetric

/**
 * Trims the graph for the given sample index and pairs it with a metric that formats values
 * against the given total.
 */
internal fun buildGraph(profile: Profile, sampleIndex: Int, settings: GoGraphSettings, total: Long): Pair<GoPprofGraph.Graph, PprofValueMetric> =
  GoPprofReport.newTrimmedGraph(profile, sampleIndex, settings)
    .let { graph ->
      val metric = PprofValueMetric.fromGraph(graph, profile.getSampleName(sampleIndex), profile.sampleType[sampleIndex].unit, total)
      graph to metric
    }

/**
 * Uses fixed limits independent of the caller's settings, so the top list always comes from at
 * most 500 nodes.
 */
internal fun buildTopItems(profile: Profile, sampleIndex: Int, total: Long): Pair<List<GoPprofReport.TopItem>, PprofValueMetric> {
  val settings = GoGraphSettings(
    nodeCount = 500,  // maximum nodes to output
    nodeFraction = 0.005,  // discard nodes with value less than 'nodeFraction'
    edgeFraction = 0.001,  // discard edges with value less than 'edgeFraction'
  )
  return GoPprofReport.newTrimmedGraph(profile, sampleIndex, settings)
    .let { graph ->
      val metric = PprofValueMetric.fromGraph(graph, profile.getSampleName(sampleIndex), profile.sampleType[sampleIndex].unit, total)
      val topItems = GoPprofReport.newTopItems(graph)
      return topItems to metric
    }
}

/**
 * Returns the index whose type equals defaultSampleType; otherwise the last index, which is -1
 * when the profile has no sample types.
 */
fun Profile.getDefaultSampleIndex(): Int {
  if (defaultSampleType.isNotEmpty()) {
    // The early return exits the whole function from inside the lambda, so the first matching type
    // wins on duplicates.
    sampleTypes().forEachIndexed { index, type ->
      if (type == defaultSampleType) {
        return index
      }
    }
  }
  // if we have another profile type - use the last one.
  return sampleType.size - 1
}

/**
 * Positions match sampleType, so an index into this list is a valid sample index.
 */
fun Profile.sampleTypes(): List<String> = sampleType.map { it.type }
