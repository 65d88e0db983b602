package com.selradex.dfa.symbolicExecution.summaries.id

import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.impl.GoElementFactory
import com.selradex.psi.impl.GoPsiImplUtil
import com.selradex.psi.impl.GoReferenceBase
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.ResolveState
import com.intellij.psi.util.PsiTreeUtil

private val LOG = Logger.getInstance(GoDeferredCallableId::class.java)

internal fun warnResolveIssue(message: String) {
    LOG.warn(message)
}

/** Resolves the call as if it stood in [file]. */
internal fun createResolveState(callExpr: GoCallExpr, file: GoFile): ResolveState =
    GoPsiImplUtil.createContextOnElement(file)

/**
 * Makes the declaration from its text in a file of the package of [originalFile], resolving
 * against [context]; gives the declaration with its range in the made file.
 */
internal fun createFunctionOrMethodDeclarationAndRange(
    project: Project,
    text: String,
    virtualFile: VirtualFile?,
    context: GoFile,
    originalFile: GoFile,
): Pair<GoFunctionOrMethodDeclaration, TextRange>? {
    val header = "package ${originalFile.packageName ?: "main"}\n\n"
    val file = GoElementFactory.createFileFromText(project, header + text)
    file.putUserData(GoReferenceBase.SUBSTITUTION_CONTEXT, context)
    file.originalFile = originalFile
    if (virtualFile == null) LOG.debug("The declaration's file has no virtual file")
    val declaration = PsiTreeUtil.findChildOfType(file, GoFunctionOrMethodDeclaration::class.java) ?: return null
    return declaration to declaration.textRange
}
