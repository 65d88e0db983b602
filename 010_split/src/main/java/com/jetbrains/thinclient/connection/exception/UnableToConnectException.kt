package com.jetbrains.thinclient.connection.exception

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.intellij.platform.split.connection.impl.exception.TerminalConnectionException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode

/** The client cannot connect and does not try again; it ends in a terminal state with the message the user sees. */
sealed class UnableToConnectException(val connectionCode: ConnectionCode, val userVisibleMessage: String) :
  TerminalConnectionException(userVisibleMessage) {

  fun toTerminalState(): ConnectionStateKind.Terminated = ConnectionStateKind.Terminated(connectionCode.value, userVisibleMessage)

  class Declined(val reason: ConnectionDeclineReason) : UnableToConnectException(
    when (reason) {
      ConnectionDeclineReason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED
      ConnectionDeclineReason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED
      ConnectionDeclineReason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED
      ConnectionDeclineReason.HostExit -> ConnectionCode.HOST_EXIT
    },
    PlatformFrontendSplitBundle.message("connection.declined.${reason.name}"))

  class UndeterminedProductCodeException(productInfo: SelfSignedCertificate.ProductInfo) : UnableToConnectException(
    ConnectionCode.UNEXPECTED_ERROR, PlatformFrontendSplitBundle.message("connection.undetermined.product.code", productInfo.name))
}
