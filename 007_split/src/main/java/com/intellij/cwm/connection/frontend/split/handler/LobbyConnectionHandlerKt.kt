/*
 * Builds a consumer that ignores join responses and passes session tokens, turned into user info,
 * to a connection progress dialog. The dialog update is launched on the dialog's coroutine scope,
 * so the caller is not blocked.
 */
package com.intellij.cwm.connection.frontend.split.handler

import com.intellij.cwm.connection.frontend.split.SecureWireConnectionInfoConsumer
import com.intellij.cwm.connection.lobby.asUserInfo
import com.intellij.cwm.frontend.ui.CWMConnectionProgressDialog
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.SessionToken
import kotlinx.coroutines.launch

private val logger = logger<LobbyConnectionHandler>()

internal fun createSecureWireConnectionInfoConsumer(connectionDialog: CWMConnectionProgressDialog): SecureWireConnectionInfoConsumer =
  object : SecureWireConnectionInfoConsumer {
    override fun consumeJoinResponse(response: JoinResponse) = Unit /* this info is not used in the current implementation */

    // Either token may be null, and a null token is passed on as null user info.
    override fun consumeSessionTokens(local: SessionToken?, remote: SessionToken?) {
      // Any modality lets the update run while a modal dialog, such as this progress dialog, is
      // showing.
      connectionDialog.cs.launch(ModalityState.any().asContextElement()) {
        connectionDialog.consumeUserInfos(
          hostUserInfo = local?.asUserInfo(),
          remoteUserInfo = remote?.asUserInfo()
        )
      }
    }
  }
