package com.intellij.ml.inline.completion.rust

import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKit

/** A language kit of Rust: the checks it adds to those every Rust suggestion gets. */
interface RsMLCompletionLanguageKit : MLCompletionLanguageKit {
  fun getCustomEnrichmentTools(): List<EnrichmentTool> = emptyList()
}

/**
 * Checkers of the Rust inspections whose fixes apply by themselves. The Rust plug-in's inspections are not part of
 * the host stand-in, so there are none to build.
 */
internal fun getAutoApplicableInspectionCheckers(): List<EnrichmentTool> = emptyList()
