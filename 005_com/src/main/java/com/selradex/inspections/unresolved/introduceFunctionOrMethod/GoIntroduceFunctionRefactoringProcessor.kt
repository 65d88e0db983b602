package com.selradex.inspections.unresolved.introduceFunctionOrMethod

import com.selradex.i18n.GoBundle
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiManager
import com.intellij.refactoring.BaseRefactoringProcessor
import com.intellij.refactoring.ui.UsageViewDescriptorAdapter
import com.intellij.usageView.UsageInfo
import com.intellij.usageView.UsageViewDescriptor
import java.nio.file.Files

/**
 * Writes the new function at the end of the model's file (made with the package clause if missing), after the
 * name's conflicts in the package are accepted.
 */
internal class GoIntroduceFunctionRefactoringProcessor(private val model: GoIntroduceFunctionModel) : BaseRefactoringProcessor(model.project) {
  override fun getCommandName(): String = GoBundle.message("go.fix.introduce.function.title")

  override fun createUsageViewDescriptor(usages: Array<UsageInfo>): UsageViewDescriptor = object : UsageViewDescriptorAdapter() {
    override fun getElements() = arrayOf(model.originElement)

    override fun getProcessedElementsHeader(): String = GoBundle.message("go.fix.introduce.function.title")
  }

  override fun findUsages(): Array<UsageInfo> = arrayOf(UsageInfo(model.originElement))

  override fun preprocessUsages(refUsages: Ref<Array<UsageInfo>>): Boolean = showConflicts(model.conflicts, refUsages.get())

  override fun performRefactoring(usages: Array<UsageInfo>) {
    val fileName = model.fileName ?: return
    val path = model.directory.toNioPath().resolve(fileName)
    if (!Files.exists(path)) Files.writeString(path, "package ${model.packageName}\n")
    val virtualFile = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(path) ?: return
    val file = PsiManager.getInstance(myProject).findFile(virtualFile) ?: return
    val document = file.fileDocument
    val text = document.text
    document.insertString(text.length, (if (text.endsWith("\n")) "\n" else "\n\n") +
                                       "func ${model.functionName}() {\n\tpanic(\"implement me\")\n}\n")
    PsiDocumentManager.getInstance(myProject).commitDocument(document)
  }
}
