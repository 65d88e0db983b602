package com.intellij.cwm.frontend.telephony

/** Gives the URL of the call room of the current session, if it has one. */
interface JitsiUrlProvider {
  fun getJitsiUrl(): String?
}
