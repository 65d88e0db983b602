package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the SSH agent authorization dialog shows and the user answers. */
class AuthDialogState(
  var accessType: ProvideAccessType = ProvideAccessType.AllowForSession,
  val connectionParams: ConnectionParams = ConnectionParams(),
)
