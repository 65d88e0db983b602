package com.intellij.ide.subscription.consent;

/** The status of the user's consent to a subscription. */
public final class ConsentStatus {
}
