/*
 * Supplies the "do not ask again" option for a URL confirmation: it builds the checkbox label from
 * a bundle message that names the domain, and when the user leaves the box ticked it records that
 * domain as trusted in the settings.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.DoNotAskOption
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings

internal class UnattendedHostSessionViewSessionDoShowUrlConfirmationUserConfirmedClosure1x1(
  private val domain: String?,
  private val trustedDomainsSettings: TrustedDomainsSettings
) : DoNotAskOption.Adapter() {
  override fun getDoNotShowMessage(): String {
    // The domain must be non-null whenever the label is built or a choice is remembered, or !!
    // throws.
    return PlatformFrontendSplitBundle.message(doNotShowMessageKey, domain!!)
  }

  override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
    // The exit code is ignored; only the checkbox state decides.
    if (isSelected) {
      trustedDomainsSettings.makeTrusted(domain!!)
    }
  }

  companion object {
    // Stored XOR-encoded; decoded once on class load
    private val doNotShowMessageKey: String = run {
      val chars = "".toCharArray()
      val keys = intArrayOf(14, 79, 125, 28, 73, 16, 95)
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (15 xor keys[i % 7])).toChar()
      }
      String(chars).intern()
    }
  }
}
