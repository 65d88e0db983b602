package com.intellij.llmInstaller

/** How far the installation of an AI plug-in has come. */
sealed interface PluginInstallationState {
  data object NotStarted : PluginInstallationState

  data object InProgress : PluginInstallationState

  /** Installed and enabled; a restart is needed when the plug-in could not be loaded in place. */
  data class Installed(val restartRequired: Boolean) : PluginInstallationState

  data class Failed(val message: String) : PluginInstallationState
}
