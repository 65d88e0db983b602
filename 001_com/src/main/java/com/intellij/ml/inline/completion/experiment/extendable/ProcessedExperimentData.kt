package com.intellij.ml.inline.completion.experiment.extendable

import com.intellij.openapi.util.registry.Registry
import org.jetbrains.annotations.ApiStatus
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * An experiment ready for the status manager: [userFraction] of the event-log buckets, picked by [key] and [seed],
 * are spread over the [groups] in turn. A release version of "EAP" targets EAP builds.
 */
@ApiStatus.Internal
data class ProcessedExperimentData(
  val key: String,
  val releaseVersion: String,
  val userFraction: Double,
  val groups: List<Int>,
  val seed: Long,
  val targetUserGroup: String,
) {
  val language: String get() = key
  val targetVersion: String get() = releaseVersion
  val isEAP: Boolean get() = releaseVersion == EAP
  val isForFUS: Boolean get() = targetUserGroup == FUS
  val isForLLMC: Boolean get() = targetUserGroup == LLMC

  /** Event-log bucket to experiment group; buckets outside the experiment are absent. */
  val bucketMapping: Map<Int, Int> by lazy {
    if (groups.isEmpty()) return@lazy emptyMap()
    val count = (userFraction.coerceIn(0.0, 1.0) * BUCKETS).roundToInt()
    (0 until BUCKETS).shuffled(Random(seed + key.hashCode())).take(count)
      .withIndex().associate { (i, bucket) -> bucket to groups[i % groups.size] }
  }

  private companion object {
    const val BUCKETS = 256
    const val EAP = "EAP"
    const val FUS = "FUS"
    const val LLMC = "LLMC"
  }
}

/** The group the user is in, or null outside the experiment. */
@ApiStatus.Internal
class ExperimentInfo(val value: Int?) {
  fun inExperiment(): Boolean = value != null
}

/** Experiments are off while the completion evaluation runs (it sets flcc_evaluating). */
internal val isDisabledByEvaluation: Boolean
  get() = System.getenv("flcc_evaluating") != null

/** A/B experiments can be switched off with the registry key ml.completion.ab.disabled. */
internal object ABDisabler {
  fun isABDisabled(): Boolean = Registry.`is`("ml.completion.ab.disabled", false)
}
