package com.intellij.llmInstaller.api

/** Whether the IDE's licence lets AI features run: unknown until the licence is known. */
enum class AILicenseState {
  UNKNOWN, AI_ENABLED, AI_DISABLED
}
