package com.intellij.ml.inline.completion.features.autoimport

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Adds the imports that an inserted suggestion needs. */
interface MLCompletionImportFixer {
  suspend fun fixImports(file: PsiFile, editor: Editor, insertedRange: TextRange)
}

fun MLCompletionImportFixer.runAutoImportAsync(coroutineScope: CoroutineScope, file: PsiFile, editor: Editor, insertedRange: TextRange): Job =
  coroutineScope.launch { fixImports(file, editor, insertedRange) }
