package com.intellij.cwm.connection.lobby

import com.intellij.cwm.frontend.ui.UserInfo
import com.jetbrains.codeWithMe.lobby.SessionToken

fun SessionToken.asUserInfo(): UserInfo = UserInfo(userName, userEmail)
