/*
 * Adds a cloud experiment group number to the "finished" event of the "completion" group when a
 * lookup ends. The descriptor computes the value for each lookup, while the nested extension
 * declares the integer field so that event accepts it. Both use the same companion field, so the
 * declared and the filled field always match.
 */
package com.intellij.ml.llm.completion.cloud.logs

import com.intellij.codeInsight.lookup.impl.LookupResultDescriptor
import com.intellij.codeInsight.lookup.impl.LookupUsageDescriptor
import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.eventLog.events.IntEventField
import com.intellij.internal.statistic.service.fus.collectors.FeatureUsageCollectorExtension
import com.intellij.ml.llm.completion.cloud.experiments.AIAExperimentFetcher

internal class CloudLookupUsageDescriptor : LookupUsageDescriptor {
  override fun getExtensionKey(): String = "cloud_lookup"

  override fun getAdditionalUsageData(lookupResultDescriptor: LookupResultDescriptor): List<EventPair<*>> {
    val result = mutableListOf<EventPair<*>>()

    // The pair is added only when the lookup has a language, the fetcher instance exists and it
    // returns a number; otherwise the returned list is empty.
    val experimentGroup = lookupResultDescriptor.language?.let { AIAExperimentFetcher.getInstance()?.getExperimentNumber(it) }
    if (experimentGroup != null) {
      result += CollectorExtension.CLOUD_EXPERIMENT_GROUP.with(experimentGroup)
    }

    return result
  }

  class CollectorExtension : FeatureUsageCollectorExtension {
    override val groupId: String
      get() = "completion"
    override val eventId: String
      get() = "finished"
    override val extensionFields: List<EventField<*>>
      get() = listOf(CLOUD_EXPERIMENT_GROUP)
    companion object {
      val CLOUD_EXPERIMENT_GROUP: IntEventField = EventFields.Int("cloud_experiment_group")
    }
  }
}
