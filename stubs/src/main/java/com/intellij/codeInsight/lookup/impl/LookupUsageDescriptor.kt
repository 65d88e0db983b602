// Host stand-in: what a plug-in adds to the log of a finished completion lookup.
package com.intellij.codeInsight.lookup.impl

import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.lang.Language

/** A finished lookup as the usage log sees it. */
class LookupResultDescriptor(val language: Language?)

interface LookupUsageDescriptor {
  fun getExtensionKey(): String

  fun getAdditionalUsageData(lookupResultDescriptor: LookupResultDescriptor): List<EventPair<*>>
}
