package com.intellij.llmInstaller

import com.intellij.ide.util.PropertiesComponent

/**
 * The AI terms the user accepts before AI features run; the AI Assistant plug-in asks for them and keeps each accepted
 * document in the application's properties. The region decides which document applies.
 */
object Agreement {
  fun getDocumentName(): String = if (isChinaRegion) "ai-terms-cn" else "ai-terms"

  fun isAiPrivacyPolicyAccepted(documentName: String): Boolean =
    PropertiesComponent.getInstance().getBoolean("llm.agreement.accepted.$documentName", false)
}
