/*
 * Declares a connector contract: a suspending connect to a URI under a parent lifetime with an
 * optional progress window, plus optional client download info.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.t.r
import com.intellij.remoteDev.connection.JetBrainsClientDownloadInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import java.net.URI

interface ThinClientConnector {
  suspend fun connect(url: URI, parentLifetime: Lifetime, progressWindow: ConnectionProgressWindow?): r?
  val downloadInfo: JetBrainsClientDownloadInfo?
}
