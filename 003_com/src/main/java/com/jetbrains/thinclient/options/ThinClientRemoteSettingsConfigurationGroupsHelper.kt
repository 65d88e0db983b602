package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

/** Finds a settings page of the client session by its id, among the backend's pages of the application or [project]. */
class ThinClientRemoteSettingsConfigurationGroupsHelper private constructor(private val session: ClientAppSession) {
  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    ThinClientRemoteSettingsManager.getInstance(session).pages()
      .firstOrNull { it.id == id && (!it.isProjectLevel || it.project == project) }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      ThinClientRemoteSettingsConfigurationGroupsHelper(session)
  }
}
