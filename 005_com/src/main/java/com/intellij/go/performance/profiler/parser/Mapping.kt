/*
 * Holds a mapping's id, start, limit and offset as unsigned values, plus file and build strings
 * and four Boolean flags.
 */
package com.intellij.go.performance.profiler.parser

data class Mapping(
    val id: ULong,

    val start: ULong,

    val limit: ULong,

    val offset: ULong,

    val file: String,

    val buildID: String,

    val hasFunctions: Boolean,

    val hasFilenames: Boolean,

    val hasLineNumbers: Boolean,

    val hasInlineFrames: Boolean,

    val fileX: Long,

    val buildIDX: Long
)
