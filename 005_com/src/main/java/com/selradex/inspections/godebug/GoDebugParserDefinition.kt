/*
 * Connects the GoDebug language to the platform parser: it supplies the lexer, parser, file node
 * type and the PSI classes built from the tree. No comment or string literal tokens are declared,
 * and each file is wrapped in a GoDebugFile.
 */
package com.selradex.inspections.godebug

import com.intellij.lang.ASTNode
import com.intellij.lang.ParserDefinition
import com.intellij.lang.PsiParser
import com.intellij.lexer.Lexer
import com.intellij.openapi.project.Project
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IFileElementType
import com.intellij.psi.tree.TokenSet

private val fileElementType = IFileElementType("GO_DEBUG", GoDebugLanguage)

class GoDebugParserDefinition: ParserDefinition {
    override fun createLexer(project: Project?): Lexer = GoDebugLexer()

    override fun createParser(project: Project?): PsiParser = GoDebugParser()

    override fun getFileNodeType(): IFileElementType = fileElementType

    override fun getCommentTokens(): TokenSet = TokenSet.EMPTY

    override fun getStringLiteralElements(): TokenSet = TokenSet.EMPTY

    // Only Key and Value nodes are expected; any other type, including a null node, raises an
    // AssertionError.
    override fun createElement(node: ASTNode?): PsiElement = when(node?.elementType) {
        GoDebugElementType.Key -> GoDebugKeyElement(node)
        GoDebugElementType.Value -> GoDebugValueElement(node)
        else -> throw AssertionError("Unknown element type: " + node?.elementType)
    }

    override fun createFile(viewProvider: FileViewProvider): PsiFile = GoDebugFile(viewProvider)
}
