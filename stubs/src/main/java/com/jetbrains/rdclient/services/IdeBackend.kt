package com.jetbrains.rdclient.services

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import java.util.WeakHashMap

/**
 * Host stand-in: a project's backend, reached through the protocol of the frontend's session. A project opened
 * while the frontend has no session gets a protocol of its own that no backend listens to.
 */
class IdeBackend private constructor(val protocol: IProtocol) {
  companion object {
    private val unconnected = WeakHashMap<Project, IdeBackend>()

    @JvmStatic
    fun getInstance(project: Project): IdeBackend {
      FrontendAppSession.current?.let { return IdeBackend(it.protocol) }
      return synchronized(unconnected) {
        unconnected.getOrPut(project) {
          IdeBackend(Protocol("${project.name} (no backend)", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, project.lifetime))
        }
      }
    }
  }
}
