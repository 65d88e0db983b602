package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rdclient.client.protocol
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * The backend's settings pages in a client session: creates a [ThinClientRemoteConfigurable] for each page the
 * backend describes, and keeps the components of the pages shown last, so that switching back to one of them does
 * not ask the backend again.
 */
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  private val settingsSession: RemoteSettingsSession =
    session.protocol.getOrCreateExtension(RemoteSettingsSession::class) { RemoteSettingsSession() }
  private val caches = ConcurrentHashMap<String, FixedSizeFifoDeque>()
  private val pages = ConcurrentHashMap<String, ThinClientRemoteConfigurable>()

  /** The components kept for [project]'s pages (or the application's pages when [project] is null). */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque =
    caches.computeIfAbsent(project?.locationHash ?: "") { FixedSizeFifoDeque(CACHE_SIZE) }

  /** A page for each settings page the backend describes now (the pages made before are kept). */
  fun pages(): List<ThinClientRemoteConfigurable> =
    settingsSession.configurables.value.map { info ->
      pages.computeIfAbsent(info.id) { ThinClientRemoteConfigurable(settingsSession, session, info) }
    }

  override fun dispose() {
    caches.clear()
    pages.clear()
    managers.remove(session)
  }

  /**
   * Components in the order they were last shown, at most [size]: putting one more drops the oldest, and its
   * callback frees what the page holds for it.
   */
  class FixedSizeFifoDeque(private val size: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    @Synchronized
    fun putAsFirst(component: JComponent, onDropped: () -> Unit) {
      entries.removeAll { it.first === component }
      entries.addFirst(component to onDropped)
      while (entries.size > size) {
        entries.removeLast().second()
      }
    }

    @Synchronized
    fun remove(component: JComponent) {
      entries.removeAll { it.first === component }
    }

    @Synchronized
    operator fun contains(component: JComponent): Boolean = entries.any { it.first === component }
  }

  companion object {
    private const val CACHE_SIZE = 10
    private val managers = ConcurrentHashMap<ClientAppSession, ThinClientRemoteSettingsManager>()

    /** The manager of [session]; it lives as long as the session's protocol. */
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      managers.computeIfAbsent(session) { newSession ->
        ThinClientRemoteSettingsManager(newSession).also { manager ->
          newSession.protocol.lifetime.onTermination { Disposer.dispose(manager) }
        }
      }
  }
}
