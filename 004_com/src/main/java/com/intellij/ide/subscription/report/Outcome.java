package com.intellij.ide.subscription.report;

/** How a subscription request ended, as the notice reports it. */
public final class Outcome {
}
