package com.intellij.ml.inline.completion.kotlin

import com.intellij.ml.inline.completion.features.autoimport.MLCompletionImportFixer
import com.intellij.openapi.application.readAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.psi.PsiFile
import com.intellij.psi.search.FilenameIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.KtSimpleNameExpression

/**
 * Imports the classes a Kotlin suggestion names and its file does not import: a class `Name` is the one declared by
 * the project's file `Name.kt` (one class a file), in the package that file declares.
 */
internal class KotlinImportFixer : MLCompletionImportFixer {
  /** Whether an import would resolve the name: a project file declares it in another package, not yet imported. */
  fun isFixableByAutoImport(element: KtSimpleNameExpression, originalKtFile: KtFile): Boolean =
    importFor(element.referencedName, originalKtFile) != null

  override suspend fun fixImports(file: PsiFile, editor: Editor, insertedRange: TextRange) {
    val ktFile = file as? KtFile ?: return
    val imports = readAction {
      PsiTreeUtil.findChildrenOfType(ktFile, KtSimpleNameExpression::class.java)
        .filter { insertedRange.contains(it.textRange) }
        .mapNotNull { importFor(it.referencedName, ktFile) }
        .distinct()
    }
    if (imports.isEmpty()) return
    WriteCommandAction.runWriteCommandAction(file.project) {
      val document = editor.document
      val text = document.text
      val packageLine = Regex("^package .*$", RegexOption.MULTILINE).find(text)
      val at = packageLine?.let { it.range.last + 1 } ?: 0
      document.insertString(at, imports.joinToString("") { if (packageLine != null) "\nimport $it" else "import $it\n" })
    }
  }

  /** The import that names the project's class [name] for [file], or null when there is none to add. */
  private fun importFor(name: String, file: KtFile): String? {
    val candidates = FilenameIndex.getVirtualFilesByName("$name.kt", GlobalSearchScope.projectScope(file.project))
    val packageName = candidates.firstNotNullOfOrNull { PACKAGE.find(VfsUtilCore.loadText(it))?.groupValues?.get(1) } ?: return null
    val fqName = "$packageName.$name"
    if (packageName == file.packageFqName || Regex("^import ${Regex.escape(fqName)}\\b", RegexOption.MULTILINE).containsMatchIn(file.text)) return null
    return fqName
  }

  private companion object {
    val PACKAGE = Regex("^package\\s+([\\w.]+)", RegexOption.MULTILINE)
  }
}
