package com.intellij.llmInstaller.ui.promo2

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.llmInstaller.common.LLMIcons
import javax.swing.Icon

/** One line of the promo: a reason to try AI, marked when it is new. */
data class AIPromoWindowReason(val name: String, val isNew: Boolean = false)

/** What the promo window shows. [description] is its subtitle; [needActivation] makes its button activate AI Assistant. */
data class AIPromoWindowDescriptor(
  val title: String,
  val titleIcon: Icon?,
  val description: String,
  val reasons: List<AIPromoWindowReason>,
  val footnotes: List<String>,
  val actionComment: ActionComment,
  val needActivation: Boolean,
) {
  /** A line beside the button, with a link. */
  data class ActionComment(val text: String, val linkText: String, val link: String)

  val subTitle: String get() = description

  val activation: Boolean get() = needActivation

  companion object {
    fun default(isJunieAvailable: Boolean): AIPromoWindowDescriptor = AIPromoWindowDescriptor(
      title = LLMInstallerBundle.message("promo2.title"),
      titleIcon = LLMIcons.Rebranding.Logo28Colored,
      description = LLMInstallerBundle.message("promo2.subtitle"),
      reasons = listOfNotNull(
        AIPromoWindowReason(LLMInstallerBundle.message("promo2.reason.completion")),
        AIPromoWindowReason(LLMInstallerBundle.message("promo2.reason.chat")),
        AIPromoWindowReason(LLMInstallerBundle.message("promo2.reason.junie"), true).takeIf { isJunieAvailable },
      ),
      footnotes = listOf(LLMInstallerBundle.message("promo2.footnote")),
      actionComment = ActionComment(LLMInstallerBundle.message("promo2.action.comment"),
                                    LLMInstallerBundle.message("promo2.action.comment.link"),
                                    AiPluginCoreConstants.landingPlansAugmented),
      needActivation = true,
    )
  }
}
