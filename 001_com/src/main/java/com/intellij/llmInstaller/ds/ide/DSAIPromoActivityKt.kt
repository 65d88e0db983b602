/*
 * Shows the DataSpell AI promo window at most once, for as long as an application-level "shown"
 * property stays set. showAiPromoOnce calls shouldShowAiPromo, which checks the registry key and
 * the test and headless modes before it consumes that property through aiPromoShown. showAiPromo
 * then moves to the EDT, builds the descriptor from the AI plugin state, and wraps the window's
 * show in the collector's start and finish logging.
 */
@file:JvmName("DSAIPromoActivityKt")

package com.intellij.llmInstaller.ds.ide

import com.intellij.dataspell.ide.impl.DataSpellIdeImplBundle
import com.intellij.ide.util.PropertiesComponent
import com.intellij.llmInstaller.ui.promo2.AIPromoWindow
import com.intellij.llmInstaller.ui.promo2.AIPromoWindowDescriptor
import com.intellij.llmInstaller.ui.promo2.AIPromoWindowReason
import com.intellij.llmInstaller.ui.promo2.isJunieAvailable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.ide.customization.ExternalProductResourceUrls
import com.intellij.ui.JBAccountInfoService
import com.intellij.util.application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.future.await

/**
 * Every missing piece counts as no license, so each of these returns true: no account service, a
 * null request, a result that is not a license list, a null list or an empty list.
 */
internal suspend fun hasNoLicense(productCode: String): Boolean {
  val accountInfoService = JBAccountInfoService.getInstance() ?: return true
  val pending = accountInfoService.getAvailableLicenses(productCode) ?: return true
  val result = pending.await() as? JBAccountInfoService.LicenseListResult.LicenseList ?: return true
  return result.licenses()?.isEmpty() ?: true
}

// Stores the new "shown" flag and returns the previous one.
internal fun aiPromoShown(shown: Boolean): Boolean {
  val PROMO_SHOWN_PROPERTY = "ds.ai.promo.shown"
  val properties = PropertiesComponent.getInstance()
  val prev = properties.getBoolean(PROMO_SHOWN_PROPERTY, false)
  if (prev != shown) properties.setValue(PROMO_SHOWN_PROPERTY, shown)
  return prev
}

internal suspend fun showAiPromoOnce(project: Project) {
  if (shouldShowAiPromo()) showAiPromo(project)
}

internal suspend fun showAiPromo(project: Project) {
  withContext(Dispatchers.EDT) {
    // Any state other than READY means activation is needed; this flag picks the action comment
    // below and is logged when the window finishes.
    val needActivation = DSAiUtils.getAiPluginState(project) != DSAiUtils.AiState.READY
    // Only the description, reasons, activation flag and action comment replace the default
    // values.
    val descriptor = AIPromoWindowDescriptor.default(isJunieAvailable()).run {
      copy(
        description = DataSpellIdeImplBundle.message("ai.pro.included.in.your.dataspell.subscription"),
        reasons = listOf(
          AIPromoWindowReason(DataSpellIdeImplBundle.message("promo.set.up.database.connection"), true),
          AIPromoWindowReason(DataSpellIdeImplBundle.message("promo.manage.project.and.files"), true),
          AIPromoWindowReason(DataSpellIdeImplBundle.message("manage.attached.data.files.and.tables"), true),
          AIPromoWindowReason(DataSpellIdeImplBundle.message("set.up.python.environment"), true),
          AIPromoWindowReason(DataSpellIdeImplBundle.message("work.with.jupyter.notebooks"), true),
          AIPromoWindowReason(DataSpellIdeImplBundle.message("export.data.and.notebooks"), true),
        ),
        needActivation = needActivation,
        actionComment = if (needActivation) {
          actionComment
        } else {
          val feedbackText = DataSpellIdeImplBundle.message("promo.share.feedback")
          // Uses an empty URL when there is no feedback reporter or no form URL.
          val feedbackUrl = ExternalProductResourceUrls.getInstance().feedbackReporter?.feedbackFormUrl("")?.toExternalForm() ?: ""
          AIPromoWindowDescriptor.ActionComment("", feedbackText, feedbackUrl)
        }
      )
    }
    val promoWindow = AIPromoWindow(project, descriptor)
    // Starting the activity here attaches it to the window, and the finally block finishes it even
    // if show throws.
    DSAIPromotionsCollector.logPromoShown(project, promoWindow)
    try {
      promoWindow.show()
    } finally {
      DSAIPromotionsCollector.logPromoFinished(promoWindow, needActivation)
    }
  }
}

private fun shouldShowAiPromo(): Boolean {
  if (!Registry.`is`("ds.enable.ai.promotion", true)) return false
  if (ApplicationManagerEx.isInIntegrationTest()) return false
  if (application.isUnitTestMode) return false
  if (application.isHeadlessEnvironment) return false
  // The flag is set during this check, before the window opens, so the first call sees false and
  // shows the promo while every later call sees true. The earlier returns leave the flag unset.
  if (aiPromoShown(true)) return false
  return true
}
