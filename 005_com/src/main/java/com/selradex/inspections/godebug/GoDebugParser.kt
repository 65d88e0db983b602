package com.selradex.inspections.godebug

import com.intellij.lang.ASTNode
import com.intellij.lang.PsiBuilder
import com.intellij.lang.PsiParser
import com.intellij.psi.tree.IElementType

/** Parses `name=value` settings separated by commas; a setting with no name, `=` or value is an error. */
class GoDebugParser : PsiParser {
  override fun parse(root: IElementType, builder: PsiBuilder): ASTNode {
    val file = builder.mark()
    while (!builder.eof()) {
      when (builder.tokenType) {
        GoDebugElementType.KEY_TEXT -> setting(builder)
        GoDebugElementType.COMMA -> builder.advanceLexer()
        else -> {
          val bad = builder.mark()
          builder.advanceLexer()
          bad.error("setting name expected")
        }
      }
    }
    file.done(root)
    return builder.treeBuilt
  }

  private fun setting(builder: PsiBuilder) {
    val key = builder.mark()
    builder.advanceLexer()
    key.done(GoDebugElementType.Key)
    if (builder.tokenType != GoDebugElementType.EQ) {
      builder.error("'=' expected")
      return
    }
    builder.advanceLexer()
    if (builder.tokenType != GoDebugElementType.VALUE_TEXT) {
      builder.error("value expected")
      return
    }
    val value = builder.mark()
    builder.advanceLexer()
    value.done(GoDebugElementType.Value)
  }
}
