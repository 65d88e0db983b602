package com.intellij.llmInstaller.ui.welcome

import javax.swing.Icon

/** The icons of the plug-in's own constants that a feature's description names in its HTML. */
internal class FeatureWelcomePanelCreateDescriptionPaneConfigurationClosure1x1(private val panel: FeatureWelcomePanel) : (String) -> Icon? {
  override fun invoke(key: String): Icon? = panel.llmInstallerIconsProvider(key)
}
