/*
 * Tells clone detection how to read Go syntax trees. It marks whitespace, comments, semicolons and
 * braces as noise. It chooses which identifiers and literals are anonymized so that renamed copies
 * still match, and excludes declarations and blocks from being reported as duplicates. It also
 * weights nodes so that functions count most. The token sets are built lazily on first use and
 * shared by these checks.
 */
package com.selradex.inspections.clones

import com.selradex.GoLanguage
import com.selradex.GoParserDefinition
import com.selradex.GoTypes
import com.selradex.stubs.GoTokenSets
import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.psi.tree.TokenSet
import com.jetbrains.clones.languagescope.common.CommonDuplicateScope

private class GoDuplicateScope() : CommonDuplicateScope() {
    override fun getLanguageName(): String = GoLanguage.INSTANCE.displayName

    private val noiseNodes by lazy {
        TokenSet.orSet(
            GoParserDefinition.Lazy.WHITESPACES,
            GoParserDefinition.Lazy.COMMENTS,
            TokenSet.create(GoTypes.SEMICOLON, GoTypes.RBRACE, GoTypes.LBRACE)
        )
    }

    private val ignoredNodes by lazy {
        TokenSet.orSet(
            TokenSet.create(
                GoTypes.TYPE_DECLARATION,
                GoTypes.CONST_DECLARATION,
                GoTypes.VAR_DECLARATION,
                GoTypes.IMPORT_DECLARATION,
                GoTypes.PACKAGE_CLAUSE,
                GoTypes.FIELD_DECLARATION,
                GoTypes.BLOCK
            ), GoTokenSets.FUNCTION_OR_METHOD
        )
    }

    private val literals by lazy {
        TokenSet.orSet(
            GoParserDefinition.Lazy.STRING_LITERALS,
            GoParserDefinition.Lazy.NUMBERS
        )
    }

    override fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean = noiseNodes.contains(node.tokenType)

    override fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean {
        val parentTokenType = ast.getParent(node)?.tokenType
        // Literals follow anonymizeLiterals, function or method names follow anonymizeFunctions,
        // and other identifiers are anonymized unless their parent is an ignored declaration;
        // every non-identifier token yields true.
        return if (literals.contains(node.tokenType)) {
            indexConfiguration.anonymizeLiterals
        } else if (node.tokenType == GoTypes.IDENTIFIER && GoTokenSets.FUNCTION_OR_METHOD.contains(parentTokenType)) {
            indexConfiguration.anonymizeFunctions
        } else {
            node.tokenType != GoTypes.IDENTIFIER || !ignoredNodes.contains(parentTokenType)
        }
    }

    /**
     * Only the statements directly inside a block are compared as runs of siblings.
     */
    override fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean = parent.tokenType == GoTypes.BLOCK
    override fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean = ignoredNodes.contains(node.tokenType)

    override fun weightOf(ast: LighterAST, node: LighterASTNode): Int {
        val tokenType = node.tokenType
        // For example, a function or method weighs 3, a block 2, an expression 1 and anything else
        // 0.
        return if (GoTokenSets.FUNCTION_OR_METHOD.contains(tokenType)) {
            3
        } else if (tokenType == GoTypes.BLOCK) {
            2
        } else if (expressions.contains(tokenType))
            1
        else
            0
    }

    /**
     * Unlike the lazy sets above, this set is assigned when the object is constructed.
     */
    private val expressions: TokenSet = GoTokenSets.EXPRESSIONS_SET
}
