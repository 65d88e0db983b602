package com.selradex.inspections.modernizer

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

/**
 * Lets a fix-all run skip chosen places while still fixing everything else in the file.
 */
interface ExcludableFixAllAction {
    /**
     * Sets the text ranges that should be skipped during fix-all operations.
     */
    fun setExcludedRanges(ranges: Set<TextRange>)

    /**
     * Sets a predicate that determines whether a candidate element should be suppressed 
     * from automatic fixing. Suppressed elements are skipped during fix-all operations.
     */
    fun setSuppressedChecker(checker: (PsiElement) -> Boolean)
}
