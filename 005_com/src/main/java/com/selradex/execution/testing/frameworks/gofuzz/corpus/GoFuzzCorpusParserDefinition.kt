/*
 * Plugs the Go fuzz corpus format into the IntelliJ parsing pipeline. The platform takes the lexer
 * and parser from here, roots the tree at FILE_ELEMENT_TYPE, wraps each inner node in a generic
 * PSI element and the root in GoFuzzCorpusFile.
 */
package com.selradex.execution.testing.frameworks.gofuzz.corpus

import com.intellij.extapi.psi.ASTWrapperPsiElement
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

/**
 * One shared root element type ties every corpus file tree to GoFuzzCorpusLanguage.
 */
private val FILE_ELEMENT_TYPE: IFileElementType = IFileElementType("GO_FUZZ_CORPUS", GoFuzzCorpusLanguage)

class GoFuzzCorpusParserDefinition : ParserDefinition {
    override fun createLexer(project: Project?): Lexer = GoFuzzCorpusLexer()

    override fun createParser(project: Project?): PsiParser = GoFuzzCorpusParser()

    override fun getFileNodeType(): IFileElementType = FILE_ELEMENT_TYPE

    // Empty sets mean no token is ever treated as a comment or string literal.
    override fun getCommentTokens(): TokenSet = TokenSet.EMPTY

    override fun getStringLiteralElements(): TokenSet = TokenSet.EMPTY

    // Inner nodes get no specialised PSI classes, only the generic wrapper.
    override fun createElement(node: ASTNode): PsiElement = ASTWrapperPsiElement(node)

    override fun createFile(viewProvider: FileViewProvider): PsiFile = GoFuzzCorpusFile(viewProvider)
}
