package com.intellij.llmInstaller.ui.welcome

import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor

/** Opens a feature's description: [index] is its place in the navigation order, [location] the screen it was picked on. */
fun interface WelcomeFeatureSelectedAction {
  fun onFeatureSelected(featureDescriptor: WelcomeFeatureDescriptor, index: Int, location: Class<*>, navigationType: NavigationType)
}
