/*
 * Records usage-statistics counter events for the welcome guide: the guide opening, a feature
 * description opening, and the close button being clicked. Each event carries the caller's class
 * as its location, and feature events carry the descriptor's runtime class rather than the
 * descriptor itself.
 */
package com.intellij.llmInstaller.ui.welcome

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor

internal object AIAssistantWelcomeLogger : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = GROUP
  /**
   * Declared before the event fields below, because object properties initialize in text order and
   * registering events needs this group to exist.
   */
  private val GROUP = EventLogGroup("llm.welcome.guide", 3)

  private val LOCATION = EventFields.Class("location")
  private val INDEX = EventFields.Int("index")
  private val FEATURE = EventFields.Class("feature")
  private val NAVIGATION_TYPE = EventFields.Enum<NavigationType>("navigation_type")

  private val welcomeGuideOpened = GROUP.registerEvent("welcome.guide.opened", LOCATION)
  private val featureDescriptionOpened = GROUP.registerVarargEvent("feature.description.opened", LOCATION, FEATURE, INDEX, NAVIGATION_TYPE)
  private val closeButtonClicked = GROUP.registerEvent("close.clicked", FEATURE, LOCATION)

  fun logWelcomeGuideOpened(location: Class<*>?) {
    welcomeGuideOpened.log(location)
  }

  fun logFeatureDescriptionOpened(location: Class<*>?, featureDescriptor: WelcomeFeatureDescriptor, index: Int, navigationType: NavigationType) {
    // This is a vararg event, so each value is bound to its field through with() rather than by
    // position.
    featureDescriptionOpened.log(LOCATION.with(location), FEATURE.with(featureDescriptor.javaClass), INDEX.with(index), NAVIGATION_TYPE.with(navigationType))
  }

  fun logCloseClicked(location: Class<*>?, featureDescriptor: WelcomeFeatureDescriptor?) {
    // Arguments follow the registered order, FEATURE then LOCATION; a null descriptor logs a null
    // feature class.
    closeButtonClicked.log(featureDescriptor?.javaClass, location)
  }
}
