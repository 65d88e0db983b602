package com.intellij.consentstate.result;

/** What the consent store answered to a change of a consent. */
public final class MutationResult {
}
