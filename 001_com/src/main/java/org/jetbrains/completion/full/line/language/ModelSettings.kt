package org.jetbrains.completion.full.line.language

import com.intellij.lang.Language
import org.jetbrains.completion.full.line.LocalInferenceType
import org.jetbrains.completion.full.line.LocalModelDescriptor

/** The blocks of context a local model may read besides the text before the caret. */
enum class BlockType { FIM, RAG, RECENT }

/**
 * How a language's local model is called: the model's name, its search (beams and iterations for single- and
 * multi-line completion), which blocks it reads in which order, and how variants are cut and scored.
 */
data class ModelSettings(
  val language: Language,
  val modelName: String,
  val beamSizeSingleLine: Int = 3,
  val beamSizeMultiLine: Int = 3,
  val numIterationsSingleLine: Int = 16,
  val numIterationsMultiLine: Int = 48,
  val useDynamicIterationsSingleLine: Boolean = false,
  val useDynamicIterationsMultiLine: Boolean = true,
  val cache: Boolean = true,
  val blocksOrder: List<BlockType> = listOf(BlockType.FIM),
  val singleLineTerminateRegex: String = "",
  val multiLineTerminateRegex: String = "\n\\s*\n",
  val stashRegex: String = "",
  val lenBase: Double = 1.0,
  val lenPow: Double = 0.0,
) {
  fun getBeamSize(multiline: Boolean): Int = if (multiline) beamSizeMultiLine else beamSizeSingleLine

  fun getNumIterations(multiline: Boolean): Int = if (multiline) numIterationsMultiLine else numIterationsSingleLine

  fun getUseDynamicIterations(multiline: Boolean): Boolean = if (multiline) useDynamicIterationsMultiLine else useDynamicIterationsSingleLine
}

fun getLocalModelDescriptor(settings: ModelSettings): LocalModelDescriptor =
  LocalModelDescriptor(settings.language, settings.modelName, LocalInferenceType.NATIVE_SERVER)

val ModelSettings.localModelDescriptor: LocalModelDescriptor
  @JvmName("localModelDescriptorOf") get() = getLocalModelDescriptor(this)
