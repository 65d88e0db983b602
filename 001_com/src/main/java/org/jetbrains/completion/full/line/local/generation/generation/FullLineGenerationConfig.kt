package org.jetbrains.completion.full.line.local.generation.generation

import org.jetbrains.completion.full.line.language.BlockType

/**
 * How one generation runs. [terminateRegex] ends a variant at its first match; [stashRegex] marks text the model
 * may not end a variant with; the size penalty divides a variant's score by (base + length) ^ strength.
 */
data class FullLineGenerationConfig(
  val blocksOrder: List<BlockType>,
  val numIterations: Int,
  val beamSize: Int,
  val sizePenaltyBase: Double,
  val sizePenaltyStrength: Double,
  val stashRegex: String,
  val terminateRegex: String,
  val dynamicIterationThreshold: Double,
  val dynamicIterations: Boolean,
  val minFirstWordProbability: Double,
  val multiline: Boolean,
  val generationOffsetLimit: Int,
)

/** What the input of a generation is built for: the file's name as the model sees it. */
data class FullLineInputBuilderConfig(val filename: String)
