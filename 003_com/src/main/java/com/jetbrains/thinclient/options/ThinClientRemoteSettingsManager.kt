package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/**
 * The backend's settings pages of one client session: the settings session the backend opened, and per project the
 * components that came from the backend most recently. The remote pages' lifetimes end when it is disposed.
 */
class ThinClientRemoteSettingsManager(val session: ClientAppSession) : Disposable {
  companion object {
    private const val DIRECT_TRANSFER_CACHE_SIZE = 10
    private val instances = ConcurrentHashMap<ClientAppSession, ThinClientRemoteSettingsManager>()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = instances.computeIfAbsent(session) {
      ThinClientRemoteSettingsManager(it).also { manager ->
        Disposer.register(ApplicationManager.getApplication(), manager)
      }
    }
  }

  /** The settings session the backend opened, or null while none is open. */
  @Volatile
  var settingsSession: RemoteSettingsSession? = null

  private val directTransferComponentsCaches = ConcurrentHashMap<String, FixedSizeFifoDeque>()

  /** The components received last for the project's pages (the application's pages when [project] is null). */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque =
    directTransferComponentsCaches.computeIfAbsent(project?.locationHash ?: "") { FixedSizeFifoDeque(DIRECT_TRANSFER_CACHE_SIZE) }

  override fun dispose() {
    instances.remove(session, this)
  }

  /**
   * The last [capacity] components received from the backend, newest first. A component pushed out runs its
   * eviction action, which frees it once nothing shows it.
   */
  class FixedSizeFifoDeque(private val capacity: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
      val evicted = synchronized(entries) {
        entries.removeAll { it.first === component }
        entries.addFirst(component to onEvicted)
        if (entries.size > capacity) entries.removeLast() else null
      }
      evicted?.second?.invoke()
    }

    fun remove(component: JComponent) {
      synchronized(entries) { entries.removeAll { it.first === component } }
    }

    operator fun contains(component: JComponent): Boolean = synchronized(entries) { entries.any { it.first === component } }
  }
}
