package com.intellij.ml.inline.completion.kotlin.correctness

import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.analysis.api.KaSession
import org.jetbrains.kotlin.analysis.api.analyze
import org.jetbrains.kotlin.psi.KtFile

/** Analysis of a file with a suggestion, a copy of a project file that is no file of the project. */
internal object DanglingFileModeUtils {
  /** Runs [action] in an analysis session of [file], the copy that holds [suggestion] at [offset] among [elements]. */
  inline fun analyzeWithDanglingFileMode(file: KtFile, elements: List<PsiElement>, offset: Int, suggestion: String, action: KaSession.() -> Unit) {
    analyze(file, action)
  }
}
