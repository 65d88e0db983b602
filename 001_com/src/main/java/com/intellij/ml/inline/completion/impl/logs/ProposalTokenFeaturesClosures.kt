package com.intellij.ml.inline.completion.impl.logs

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields

/** Each closure declares one per-token feature of a token slot ("token_3", "token_0_from_end", ...). */
internal object ProposalTokenFeaturesTOKENLENGTHClosure : (String) -> EventField<Int> {
  override fun invoke(slot: String): EventField<Int> = ProposalTokenFeatures.register(EventFields.Int("${slot}_length", "Length of $slot"))
}

internal object ProposalTokenFeaturesTOKENPROBABILITYClosure : (String) -> EventField<Double> {
  override fun invoke(slot: String): EventField<Double> = ProposalTokenFeatures.register(EventFields.Double("${slot}_probability", "Log probability of $slot"))
}

internal object ProposalTokenFeaturesTOKENNORMALIZEDPROBABILITYClosure : (String) -> EventField<Double> {
  override fun invoke(slot: String): EventField<Double> =
    ProposalTokenFeatures.register(EventFields.Double("${slot}_normalized_probability", "Normalized log probability of $slot"))
}

internal object ProposalTokenFeaturesTOKENSCOREClosure : (String) -> EventField<Double> {
  override fun invoke(slot: String): EventField<Double> = ProposalTokenFeatures.register(EventFields.Double("${slot}_score", "Hypothesis score up to $slot"))
}

internal object ProposalTokenFeaturesTOKENNORMALIZEDSCOREClosure : (String) -> EventField<Double> {
  override fun invoke(slot: String): EventField<Double> =
    ProposalTokenFeatures.register(EventFields.Double("${slot}_normalized_score", "Normalized hypothesis score up to $slot"))
}

internal object ProposalTokenFeaturesTOKENENTROPYClosure : (String) -> EventField<Double> {
  override fun invoke(slot: String): EventField<Double> = ProposalTokenFeatures.register(EventFields.Double("${slot}_entropy", "Entropy of the distribution of $slot"))
}

internal object ProposalTokenFeaturesTOKENHASSPACEClosure : (String) -> EventField<Boolean> {
  override fun invoke(slot: String): EventField<Boolean> = ProposalTokenFeatures.register(EventFields.Boolean("${slot}_has_space", "$slot contains a space"))
}

internal object ProposalTokenFeaturesTOKENHASDOTClosure : (String) -> EventField<Boolean> {
  override fun invoke(slot: String): EventField<Boolean> = ProposalTokenFeatures.register(EventFields.Boolean("${slot}_has_dot", "$slot contains a dot"))
}

internal object ProposalTokenFeaturesTOKENHASLETTERClosure : (String) -> EventField<Boolean> {
  override fun invoke(slot: String): EventField<Boolean> = ProposalTokenFeatures.register(EventFields.Boolean("${slot}_has_letter", "$slot contains a letter"))
}

internal object ProposalTokenFeaturesTOKENHASDIGITClosure : (String) -> EventField<Boolean> {
  override fun invoke(slot: String): EventField<Boolean> = ProposalTokenFeatures.register(EventFields.Boolean("${slot}_has_digit", "$slot contains a digit"))
}
