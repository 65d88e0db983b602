package com.intellij.llmInstaller

/** Where the AI Assistant plug-in stands in this IDE. */
enum class InstallationState {
  NOT_INSTALLED, DISABLED, INCOMPATIBLE, ENABLED
}
