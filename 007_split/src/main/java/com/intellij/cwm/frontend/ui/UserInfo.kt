package com.intellij.cwm.frontend.ui

/** A participant of a session as the connection dialog shows it. */
data class UserInfo(val name: String, val email: String?)
