package com.intellij.cwm.frontend.ui

import host.Host
import kotlinx.coroutines.CoroutineScope

/** The dialog shown while a guest connects: it shows who hosts the session and who joins it. */
class CWMConnectionProgressDialog(val cs: CoroutineScope) {
  @Volatile var hostUserInfo: UserInfo? = null
    private set
  @Volatile var remoteUserInfo: UserInfo? = null
    private set

  fun consumeUserInfos(hostUserInfo: UserInfo?, remoteUserInfo: UserInfo?) {
    this.hostUserInfo = hostUserInfo
    this.remoteUserInfo = remoteUserInfo
    Host.show("connecting: host ${hostUserInfo?.name ?: "?"}, you ${remoteUserInfo?.name ?: "?"}")
  }
}
