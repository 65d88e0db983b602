/*
 * Declares the typed keys under which ML completion proposals carry extra details, such as scores,
 * identifiers, the completion context and the cloud skip, truncate and stop reasons. Each key is a
 * DetailsHolder.Key whose value type is fixed here, so code that writes a detail and code that
 * reads it share one typed handle.
 */
package com.intellij.ml.inline.completion.impl

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.diagnostic.CloudSkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudStopReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudTruncateReason
import com.intellij.ml.inline.completion.impl.logs.mlApi.TokensInfo
import java.util.concurrent.atomic.AtomicReference

object MLCompletionProposalsDetails {
  val EXTERNAL_MODEL_MARKER = DetailsHolder.Key<Unit>(cleanOnCommit = true)

  /**
   * This is the only key declared with cleanOnCommit = false. Every other key in this object
   * passes true.
   */
  val MATCHED_SYMBOLS_INDICES = DetailsHolder.Key<Set<Int>>(cleanOnCommit = false)

  val NORMALIZED_GENERATION_SCORE = DetailsHolder.Key<Double>(cleanOnCommit = true)

  val CLOUD_COMPLETION_PROBABILITY = DetailsHolder.Key<Double>(cleanOnCommit = true)

  val CLOUD_FILTER_MODEL_STATE = DetailsHolder.Key<ControlModelState>(cleanOnCommit = true)

  val CLOUD_FILTER_MODEL_FILTERED = DetailsHolder.Key<Boolean>(cleanOnCommit = true)

  val TOKENS_INFO = DetailsHolder.Key<TokensInfo>(cleanOnCommit = true)

  val ROLLBACK_PREFIX = DetailsHolder.Key<String>(cleanOnCommit = true)

  val CACHED_TRIMMED_PREFIX_LENGTH = DetailsHolder.Key<Int>(cleanOnCommit = true)

  val GENERATION_ID = DetailsHolder.Key<Long>(cleanOnCommit = true)

  val PROPOSAL_ID = DetailsHolder.Key<Long>(cleanOnCommit = true)

  val CONTEXT = DetailsHolder.Key<MLCompletionContext>(cleanOnCommit = true)

  val CLOUD_SKIP_REASON = DetailsHolder.Key<CloudSkipReason>(cleanOnCommit = true)

  val CLOUD_TRUNCATE_REASON = DetailsHolder.Key<CloudTruncateReason>(cleanOnCommit = true)

  val NORMALIZED_TOP20_TOKEN_LOG_PROBS = DetailsHolder.Key<List<Float>>(cleanOnCommit = true)

  /**
   * This key and CLOUD_LLM_FAMILY hold an AtomicReference to a nullable value rather than the
   * value itself. The referenced value can therefore be set or read later through the same stored
   * reference.
   */
  val CLOUD_STOP_REASON = DetailsHolder.Key<AtomicReference<CloudStopReason?>>(cleanOnCommit = true)

  val CLOUD_LLM_FAMILY = DetailsHolder.Key<AtomicReference<String?>>(cleanOnCommit = true)
}
