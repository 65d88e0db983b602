package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.platform.project.projectIdOrNull
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import java.util.concurrent.ConcurrentHashMap

/**
 * The settings pages made for the backend's pages of the open settings session: one [ThinClientRemoteConfigurable]
 * per page, the application's pages and those of the given project.
 */
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  companion object {
    private val instances = ConcurrentHashMap<ClientAppSession, ThinClientRemoteSettingsConfigurationGroupsHelper>()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      instances.computeIfAbsent(session) { ThinClientRemoteSettingsConfigurationGroupsHelper(it) }
  }

  private var configurablesSession: RemoteSettingsSession? = null
  private val configurables = LinkedHashMap<String, ThinClientRemoteConfigurable>()

  /** The pages of the current settings session for the project (and the application's), made on first request. */
  @Synchronized
  fun getConfigurables(project: Project?): List<ThinClientRemoteConfigurable> {
    val settingsSession = ThinClientRemoteSettingsManager.getInstance(session).settingsSession ?: return emptyList()
    if (configurablesSession !== settingsSession) {
      configurables.clear()
      configurablesSession = settingsSession
    }
    val projectId = project?.projectIdOrNull()
    return settingsSession.configurables
      .filter { it.projectId == null || it.projectId == projectId }
      .map { info -> configurables.getOrPut(info.id) { ThinClientRemoteConfigurable(settingsSession, session, info) } }
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? = getConfigurables(project).firstOrNull { it.id == id }
}
