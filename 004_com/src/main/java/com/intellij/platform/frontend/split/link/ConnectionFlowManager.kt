package com.intellij.platform.frontend.split.link

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.link.LinkConnectionFlowHandler
import com.jetbrains.thinclient.link.LinkConnectionUtil

/** Connects by a link through the first active flow handler that makes a flow for it. */
@Service(Service.Level.APP)
class ConnectionFlowManager {
  suspend fun connect(arguments: ConnectionFlowArguments) {
    val flow = LinkConnectionFlowHandler.EP.extensionList.asSequence()
      .filter { it.isActive() }
      .firstNotNullOfOrNull { it.createFlow(arguments) }
    if (flow == null) {
      LinkConnectionUtil.reportUnexpectedError("No connection flow handles ${arguments.url}")
      return
    }
    flow.connect()
  }

  companion object {
    @JvmStatic
    fun getInstance(): ConnectionFlowManager = service()
  }
}
