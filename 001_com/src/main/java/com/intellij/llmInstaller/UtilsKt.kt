/*
 * Top-level helpers for the AI assistant installer report whether the AI plugin is installed,
 * enabled or compatible. They also report the region, the platform and the account display name,
 * and turn platform callbacks into coroutine flows. Subscriptions for dynamic plugin loading,
 * license changes and tool window registration are each tied to a coroutine scope, so they last
 * only as long as that scope. License data is mapped to a nullable flag, where null means the
 * answer is not known yet. The properties recompute on every access, while the flows push updates
 * to their collectors.
 */
package com.intellij.llmInstaller

import com.intellij.ide.Region
import com.intellij.ide.RegionSettings
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.DynamicPlugins
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.IdeaPluginDescriptorImpl
import com.intellij.ide.plugins.PluginEnabler
import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.llmInstaller.api.AILicenseState
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.JBAccountInfoService
import com.intellij.ui.LicensingFacade
import com.intellij.util.PlatformUtils
import com.intellij.util.application

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.callbackFlow

private val LOG = fileLogger()

internal val ultimatePluginId: PluginId = PluginId.getId("com.intellij.modules.ultimate")

/**
 * Evaluated on each access; a missing account service or missing user data also gives the empty
 * string.
 */
val JBADisplayName: String
  get() = JBAccountInfoService.getInstance()?.userData?.let {
    //Display name could be an empty line or the same as loginName, therefore we should treat it as no display name
    it.presentableName.takeIf { name -> name != it.loginName } ?: ""
  } ?: ""

fun getScope(project: Project): CoroutineScope = project.service<LLMInstallerServiceProjectScope>().scope

val isLLMPluginDisabled: Boolean
  get() = LLMPluginInstallationState == InstallationState.DISABLED

val isChinaRegion: Boolean
  get() = when (RegionSettings.getRegion()) {
    Region.CHINA -> true
    // With no region chosen, the JVM default locale decides: a default country of "CN" counts as
    // China.
    Region.NOT_SET -> Locale.CHINA.country == Locale.getDefault().country
    else -> false
  }

val isAndroidStudio: Boolean
  get() = "AndroidStudio" == PlatformUtils.getPlatformPrefix()

/**
 * The checks run in order and the first match wins, so a plugin that is installed but disabled is
 * reported DISABLED even when no content extension is registered; INCOMPATIBLE means installed and
 * not disabled, yet nothing is registered at AIAssistantContentExtension.EP_NAME.
 */
val LLMPluginInstallationState get() = when {
  !PluginManager.isPluginInstalled(AiPluginCoreConstants.LLM_PLUGIN_ID) -> InstallationState.NOT_INSTALLED
  PluginEnabler.getInstance().isDisabled(AiPluginCoreConstants.LLM_PLUGIN_ID) -> InstallationState.DISABLED
  AIAssistantContentExtension.EP_NAME.extensionList.isEmpty() -> InstallationState.INCOMPATIBLE
  else -> InstallationState.ENABLED
}

fun enableLLMPlugin(): Boolean = PluginEnabler.getInstance().enableById(setOf(AiPluginCoreConstants.LLM_PLUGIN_ID))

/**
 * False when the plugin is absent or its descriptor is not an IdeaPluginDescriptorImpl; otherwise
 * true only when the platform gives no reason (null) that would block unloading.
 */
fun canLoadUnloadWithoutRestart(): Boolean =
  (PluginManagerCore.getPlugin(AiPluginCoreConstants.LLM_PLUGIN_ID) as? IdeaPluginDescriptorImpl)?.let {
    DynamicPlugins.checkCanUnloadWithoutRestart(it) == null
  } ?: false

val AILicenseState: StateFlow<AILicenseState>
  get() = AILicenseManager.getInstance().licenseState

/**
 * Returns null while the facade, its licensee or the license entry for the IDE's own product code
 * is missing, so callers can tell "unknown" from "off"; once all three exist, AI counts as enabled
 * when metadata is null or ai_enabled is true.
 */
internal fun LicensingFacade?.toAiEnabled(): Boolean? {
  val ideProductCode = this?.platformProductCode ?: run {
    LOG.debug("Licensing facade is not initialized yet")
    return null
  }
  if (this.licensedTo == null) {
    LOG.debug("No licensee info for $ideProductCode")
    return null
  }
  if (this.productLicenses?.get(ideProductCode) == null) {
    LOG.debug("No license data for $ideProductCode")
    return null
  }
  return metadata == null || ai_enabled
}

/** Free mode of the unified distribution: the module of the paid edition is not there. */
internal fun isUnifiedDistributionInFreeMode(): Boolean = !PluginManager.isPluginInstalled(ultimatePluginId)

/**
 * Each load or unload of the ultimate module re-reads the installed state; conflate lets a slow
 * collector skip intermediate values and see only the latest.
 */
internal fun isUnifiedDistributionInFreeModeFlow(): Flow<Boolean> =
  dynamicPluginEvents(ultimatePluginId)
    .map { isUnifiedDistributionInFreeMode() }
    .conflate()

// Emits once on start and again whenever the given plugin (or any plugin, if null) is loaded or unloaded
private fun dynamicPluginEvents(pluginId: PluginId? = null): Flow<Unit> = callbackFlow {
  // The connection is bound to the producer scope, so it ends when collection stops; awaitClose
  // keeps the flow open until then.
  ApplicationManager.getApplication().messageBus.connect(this).subscribe(
    DynamicPluginListener.TOPIC,
    object : DynamicPluginListener {
      override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
        if (pluginId == null || pluginId == pluginDescriptor.pluginId) {
          trySend(Unit)
        }
      }

      override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
        if (pluginId == null || pluginId == pluginDescriptor.pluginId) {
          trySend(Unit)
        }
      }

      // The check before unloading also emits, so collectors re-read state while an unload is
      // still pending, not only after it.
      override fun checkUnloadPlugin(pluginDescriptor: IdeaPluginDescriptor) {
        if (pluginId == null || pluginId == pluginDescriptor.pluginId) {
          trySend(Unit)
        }
      }
    })

  // Sent after subscribing, so collectors get a first value even if no plugin event ever occurs.
  send(Unit)
  awaitClose {}
}

fun licensingFacadeStateIn(cs: CoroutineScope): StateFlow<LicensingFacade?> {
  val state = MutableStateFlow(LicensingFacade.getInstance())
  application.messageBus.connect(cs).subscribe(
    LicensingFacade.LicenseStateListener.TOPIC,
    LicensingFacade.LicenseStateListener { state.value = it },
  )
  // Reading again after subscribing covers a change made between the first read and the
  // subscription, which the listener would not see.
  state.value = LicensingFacade.getInstance()
  return state.asStateFlow()
}

suspend fun awaitToolWindow(project: Project, toolWindowId: String): ToolWindow {
  val tw = MutableStateFlow<ToolWindow?>(null)
  // The registration listener is connected for as long as this scope lives, so a tool window
  // registered after the EDT lookup is still picked up.
  return coroutineScope {
    project.messageBus.connect(this).subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowsRegistered(ids: List<String>, toolWindowManager: ToolWindowManager) {
        if (toolWindowId in ids) toolWindowManager.getToolWindow(toolWindowId)?.let { tw.value = it }
      }
    })
    // The EDT lookup finds a window registered before the listener was connected; the listener
    // covers later registrations.
    launch(Dispatchers.EDT) {
      ToolWindowManager.getInstance(project).getToolWindow(toolWindowId)?.let { tw.value = it }
    }
    // Returns whichever source supplies a non-null window first.
    tw.filterNotNull().first()
  }
}

/** A notification strip with the text, in the colours of its status. */
fun createEditorNotification(text: String, status: EditorNotificationPanel.Status): EditorNotificationPanel =
  EditorNotificationPanel(status).text(text)
