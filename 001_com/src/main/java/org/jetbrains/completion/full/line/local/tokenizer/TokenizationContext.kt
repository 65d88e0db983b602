package org.jetbrains.completion.full.line.local.tokenizer

import org.jetbrains.completion.full.line.tokenizer.Tokenizer

/**
 * The tokenizer of a loaded model, shared by its input builder and generator.
 */
class TokenizationContext(val tokenizer: Tokenizer)
