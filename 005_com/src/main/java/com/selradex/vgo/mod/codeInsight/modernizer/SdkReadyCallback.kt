package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkVersion

/** Called when a background SDK scan completes. [version] identifies which SDK scan finished. */
fun interface SdkReadyCallback {
  /**
   * The sdk argument may be null, so handlers must not assume a usable SDK arrived.
   */
  fun onSdkReady(version: GoSdkVersion, sdk: GoSdk?)
}
