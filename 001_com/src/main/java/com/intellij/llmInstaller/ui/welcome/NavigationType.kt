package com.intellij.llmInstaller.ui.welcome

/** How the user came to a feature's description: picked it from a list, or stepped to it from its neighbour. */
enum class NavigationType {
  DIRECT, PREVIOUS, NEXT
}
