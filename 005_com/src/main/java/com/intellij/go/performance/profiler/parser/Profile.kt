/*
 * Holds a profile's sample types, samples, mappings, locations and functions, and adds two
 * helpers: one flags a profile whose samples hold any negative value, and one turns a sample type
 * into display text.
 */
package com.intellij.go.performance.profiler.parser

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.util.text.StringUtil

class Profile(
    val sampleType: List<ValueType>,

    val defaultSampleType: String,

    val sample: List<Sample>,

    val mapping: List<Mapping>,

    val location: List<Location>,

    val function: List<Function>,

    val comments: List<String>,

    val docURL: String,

    val dropFrames: String,

    val keepFrames: String,

    val timeNanos: Long,

    val durationNanos: Long,

    val periodType: ValueType?,

    val period: Long,

    val commentX: List<Long>,

    val docURLX: Long,

    val dropFramesX: Long,

    val keepFramesX: Long,

    val defaultSampleTypeX: Long
)

/**
 * True once any value of any sample is below zero; an empty sample list gives false.
 */
fun Profile.isDiffProfile(): Boolean =
  sample.any { sample -> sample.value.any { it < 0 } }

/**
 * Known type keys map to bundle messages; any other key falls back to StringUtil.capitalize, so
 * "mutex" becomes "Mutex".
 */
fun Profile.getSampleName(sampleIndex: Int): String {
  // sampleIndex must lie within sampleType's range, or the list lookup throws.
  return when (val type = sampleType[sampleIndex].type) {
    "inuse_objects" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.in.use.objects")
    "alloc_objects" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.allocated.objects")
    "contentions" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.contentions")
    "inuse_space" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.in.use.space")
    "cpu" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.cpu")
    "goroutine" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.goroutine")
    "delay" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.delay")
    "alloc_space" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.allocated.space")
    "samples" -> GoPerformanceBundle.message("go.profiler.pprof.sample.type.samples")
    else -> StringUtil.capitalize(type)
  }
}
