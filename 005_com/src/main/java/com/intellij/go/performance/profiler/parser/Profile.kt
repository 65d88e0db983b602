package com.intellij.go.performance.profiler.parser

/**
 * A plain class, so profiles compare by identity, not contents. Each text field has a Long X
 * counterpart.
 */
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
