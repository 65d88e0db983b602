/*
 * Extends the prelude analysis for Go by naming PreludeAnalysis as its base and adding input
 * relations for reference and unresolved type facts, along with field definitions and result
 * vectors.
 */
package com.selradex.dfa.analysis.extensions

import com.intellij.rml.dfa.analyzes.PreludeAnalysis
import com.intellij.rml.dfa.analyzes.PreludeExtensionApi
import com.intellij.rml.dfa.rml.dsl.Declarations
import com.intellij.rml.dfa.rml.dsl.DfaAnalysisExtension
import com.intellij.rml.dfa.rml.dsl.Program
import com.intellij.rml.dfa.rml.dsl.ast.RmlRelationDeclaration
import com.intellij.rml.dfa.rml.dsl.ast.RmlStatementBlock

class GoPreludeExtension : PreludeExtensionApi(), DfaAnalysisExtension {
  override val baseAnalysis = PreludeAnalysis::class

  override val input: List<RmlRelationDeclaration> by Declarations {
    fieldTypeReference
    fieldTypeUnresolved
    methodTypeReference
    methodTypeUnresolved
    returnTypeReference
    returnTypeUnresolved
    pTypeReference
    pTypeUnresolved
    nTypeReference
    nTypeUnresolved

    FieldDefinition
    ResultVector
  }

  /**
   * This hook is empty, so the extension adds no statements here.
   */
  override val processValueUsed: RmlStatementBlock by Program {
  }
}
