package com.intellij.llmInstaller.ui.promo2

/** What the remote list says of this product: listed (enabled), not listed (disabled), or the list could not be read. */
enum class RemoteFeatureDisablerVerdict(val isPositive: Boolean) {
  Enabled(true), Disabled(false), AccessError(false)
}

/** Names the log of the remote allow-list check. */
internal class RemoteFeatureDisabler
