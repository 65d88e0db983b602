package com.intellij.llmInstaller.ui.welcome

import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** The features of the welcome guide in the order it lists them, so that a description can lead to its neighbours. */
@Service(Service.Level.PROJECT)
class WelcomeFeaturesOrderedNavigationService {
  private val features = mutableListOf<WelcomeFeatureDescriptor>()

  fun clearFeatures() {
    features.clear()
  }

  /** Adds the feature at the end of the order and gives its index. */
  fun addFeature(featureDescriptor: WelcomeFeatureDescriptor): Int {
    features += featureDescriptor
    return features.size - 1
  }

  fun getPreviousFeature(index: Int): Pair<WelcomeFeatureDescriptor, Int>? = features.getOrNull(index - 1)?.to(index - 1)

  fun getNextFeature(index: Int): Pair<WelcomeFeatureDescriptor, Int>? =
    if (index < 0) null else features.getOrNull(index + 1)?.to(index + 1)

  companion object {
    fun getInstance(project: Project): WelcomeFeaturesOrderedNavigationService = project.service()
  }
}
