package com.intellij.llmInstaller.jupyter

import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.util.PropertiesComponent
import com.intellij.jupyter.core.jupyter.editor.outputs.webOutputs.appBasedApi.scriptLoader.utils.launchBackground
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.llmInstaller.ui.hub.AIHubPopupAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.JetBrainsPermanentInstallationID
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.PlatformUtils
import kotlin.math.abs

/**
 * Decides whether the AI Assistant promotion button is displayed in the Jupyter WebUI menu.
 * The promotion is displayed for at most 2 weeks after it was first shown.
 *
 * Criteria to show promotion includes the following:
 * - User belongs to the targeted 20% of all installations.
 * - User is not an Enterprise user.
 * - AI Assistant is not installed and loaded.
 * - User did not click on the promotion button yet.
 * - User did not have that button for more than 2 weeks.
 *
 * The percentage and Enterprise checks are skipped if the registry key "llm.jupyter.promotion.always.on"
 * is enabled or the IDE is DataSpell.
 */
internal object LLMJupyterPromotionUtils {
  private const val PROMOTE_JUPYTER_FIRST_SHOWN: String = "llm.jupyter.promotion.first.shown"
  private const val PROMOTE_JUPYTER_EXPIRED: String = "llm.jupyter.promotion.expired"
  private const val PROMOTE_JUPYTER_BUTTON_CLICKED: String = "llm.jupyter.promote.button.clicked"
  private const val AIA_PLUGIN_INSTALLED_FLAG: String = "llm.jupyter.promotion.aia.plugin.installed"

  /**
   * Timestamp of the first time the promotion was shown
   */
  private const val PROMOTE_JUPYTER_LLM_FIRST_SHOW_TIMESTAMP: String = "llm.jupyter.promote.first.show.timestamp"
  /**
   * 14 * 24 * 3600 * 1000 = 1,209,600,000, which still fits in an Int.
   */
  private const val PROMOTE_JUPYTER_TIME_DIFF: Int = 14 * 24 * 3600 * 1000  // 2 weeks
  private const val USER_PERCENTAGE: Int = 20

  internal var isEnterpriseUser: Boolean? = null

  private fun isAiaPluginAvailable(): Boolean {
    if (!PluginManager.isPluginInstalled(AiPluginCoreConstants.LLM_PLUGIN_ID)) {
      return false
    }
    val plugin = PluginManager.getInstance().findEnabledPlugin(AiPluginCoreConstants.LLM_PLUGIN_ID)
    return plugin != null && PluginManagerCore.isLoaded(plugin)
  }

  fun checkIsPromotionEnabled(event: AnActionEvent): Boolean {
    val component = PropertiesComponent.getInstance()
    if (isAiaPluginAvailable()) {
      // Installation is attributed to the promotion only when the button was clicked, and the flag
      // keeps it from being logged more than once.
      if(!getAiaPluginInstalledFlag(component) && getPromoteButtonClickedFlag(component)) {
        component.setValue(AIA_PLUGIN_INSTALLED_FLAG, true)
        LLMJupyterPromotionStatistics.logAiaPluginInstalled()
      }
      return false
    }
    // Expiry and a click are permanent: once either flag is set the promotion never shows again.
    if (getPromotionExpiredFlag(component) || getPromoteButtonClickedFlag(component)) {
      return false
    }
    // The registry key and DataSpell bypass the percentage and Enterprise checks but still go
    // through the two-week window.
    if (Registry.`is`("llm.jupyter.promotion.always.on") || PlatformUtils.isDataSpell()) {
      return showNow(component)
    }
    // Only a fraction of users is targeted
    if (!isUserInTargetPercentage()) {
      return false
    }
    // Null means unknown; the first calls return false until the background check sets the value.
    if (isEnterpriseUser == null) {
      // Enterprise status is not known yet; it is resolved in the background and the promotion is skipped for now
      launchBackground(LLMJupyterPromotionUtilsCheckIsPromotionEnabledClosure())
      return false
    } else {
      if (isEnterpriseUser == true) {
        return false
      }
      return showNow(component)
    }
  }

  private fun showNow(component: PropertiesComponent): Boolean {
    val showTimestamp = getPromoteTimestamp(component)
    val now = System.currentTimeMillis()
    // A timestamp of 0 means the promotion was never shown: record now as the start of the
    // two-week window and report the first show once.
    if (showTimestamp == 0L) {
      component.setValue(PROMOTE_JUPYTER_LLM_FIRST_SHOW_TIMESTAMP, now.toString())
      component.setValue(PROMOTE_JUPYTER_FIRST_SHOWN, true)
      LLMJupyterPromotionStatistics.logFirstShown()
      return true
    }
    // Elapsed time since the first show; with 14 days = 1,209,600,000 ms, a first show 15 days ago
    // gives about 1,296,000,000 ms, so the promotion expires.
    val needsToBeShown = (now - showTimestamp) < PROMOTE_JUPYTER_TIME_DIFF.toLong()
    if (!needsToBeShown) {
      // The expiry statistic is logged only if a first show was recorded; the expired flag is set
      // either way so later calls stop at the early check.
      if (component.getBoolean(PROMOTE_JUPYTER_FIRST_SHOWN, false)) {
        LLMJupyterPromotionStatistics.logExpiredWithoutClick()
      }
      component.setValue(PROMOTE_JUPYTER_EXPIRED, true)
      return false
    } else {
      return true
    }
  }

  private fun isUserInTargetPercentage(): Boolean {
    val userId = JetBrainsPermanentInstallationID.get()
    // The hash is folded into 0..99, so ids 0..19 (20 of 100 buckets) are targeted; the same
    // installation ID always lands in the same bucket. abs of Int.MIN_VALUE stays negative, and
    // the negative remainder then also counts as targeted.
    val id = abs(userId.hashCode()) % 100
    return id < USER_PERCENTAGE
  }

  private fun getPromotionExpiredFlag(appLevelPropertiesComponent: PropertiesComponent): Boolean {
    return appLevelPropertiesComponent.getBoolean(PROMOTE_JUPYTER_EXPIRED, false)
  }

  private fun getAiaPluginInstalledFlag(appLevelPropertiesComponent: PropertiesComponent): Boolean {
    return appLevelPropertiesComponent.getBoolean(AIA_PLUGIN_INSTALLED_FLAG, false)
  }

  private fun getPromoteTimestamp(appLevelPropertiesComponent: PropertiesComponent): Long {
    return appLevelPropertiesComponent.getLong(PROMOTE_JUPYTER_LLM_FIRST_SHOW_TIMESTAMP, 0)
  }

  private fun getPromoteButtonClickedFlag(appLevelPropertiesComponent: PropertiesComponent): Boolean {
    return appLevelPropertiesComponent.getBoolean(PROMOTE_JUPYTER_BUTTON_CLICKED, false)
  }

  @SuppressWarnings("DialogTitleCapitalization")
  fun openPromotionIfNecessary(event: AnActionEvent): Boolean {
    // The eligibility check runs again on click, so an expired or already clicked promotion opens
    // nothing and returns false.
    if (checkIsPromotionEnabled(event)) {
      LLMJupyterPromotionStatistics.logClicked()
      val popup = AIHubPopupAction()
      popup.actionPerformed(event)
      val appLevelPropertiesComponent = PropertiesComponent.getInstance()
      // Marking the click after opening the popup makes every later check return false.
      appLevelPropertiesComponent.setValue(PROMOTE_JUPYTER_BUTTON_CLICKED, true)
      return true
    }
    return false
  }

}
