/*
 * Declares an RML data-flow analysis over Go variables that reads the prelude's Reached set and
 * its outgoing and incoming points-to relations, each cut down to the columns it uses. Its program
 * binds two variables. It matches v1 against outgoing facts stepped forward with Next, or against
 * incoming facts stepped back with Prev. It then checks for outgoing facts on a v2 that may alias
 * v1.
 */
package com.selradex.dfa.analysis

import com.intellij.rml.dfa.analyzes.incomingPT
import com.intellij.rml.dfa.analyzes.outgoingPT
import com.intellij.rml.dfa.analyzes.reached
import com.intellij.rml.dfa.analyzes.input.C
import com.intellij.rml.dfa.analyzes.input.O
import com.intellij.rml.dfa.analyzes.input.S
import com.intellij.rml.dfa.analyzes.input.V
import com.intellij.rml.dfa.rml.dsl.Declarations
import com.intellij.rml.dfa.rml.dsl.DfaAnalysisSpecificationBase
import com.intellij.rml.dfa.rml.dsl.Program
import com.intellij.rml.dfa.rml.dsl.ast.RmlRelationDeclaration
import com.intellij.rml.dfa.rml.dsl.ast.RmlStatementBlock
import com.intellij.rml.dfa.rml.dsl.lang.RmlRelation3
import com.intellij.rml.dfa.rml.dsl.lang.RmlRelation4

class GoVarInvalidatedAnalysis : DfaAnalysisSpecificationBase() {
  /**
   * The projection keeps the statement, variable and context columns, which are the three
   * arguments the program passes to OutgoingPT and IncomingPT.
   */
  internal val OutgoingPT = outgoingPT.project2<S, V, C>()
  internal val IncomingPT = incomingPT.project2<S, V, C>()

  /**
   * Only the statement column of reached is kept.
   */
  internal val Reached = reached.project2<S>()

  override val input: List<RmlRelationDeclaration> by Declarations {
    Reached
    OutgoingPT
    IncomingPT
  }

  /**
   * Left empty, so the analysis exports no relations.
   */
  override val output: List<RmlRelationDeclaration> by Declarations {
  }

  internal val VarMayInvalidatedOutgoing = RmlRelation4<S, V, V, O>("VarMayInvalidatedOutgoing")
  internal val VarMayInvalidatedIncoming = RmlRelation4<S, V, V, O>("VarMayInvalidatedIncoming")
  internal val VarInvalidationFilterDebug = RmlRelation3<S, V, V>("VarInvalidationFilterDebug")
  internal val VarInvalidationFilter = RmlRelation3<S, V, V>("VarInvalidationFilter")

  override val temp: List<RmlRelationDeclaration> by Declarations {
    VarMayInvalidatedOutgoing
    VarMayInvalidatedIncoming
  }

  override val program: RmlStatementBlock by Program {
    // v1 and v2 are bound at the top so that the alias check further down compares the same v1
    // that the points-to branches matched.
    var v1 by Value<V>()
    var v2 by Value<V>()
    parallel {
      parallel {
        var s1 by Value<S>()
        var s2 by Value<S>()
        var c by Value<C>()
        parallel {
          // Outgoing facts link s1 to the following statement s2 through Next, and the incoming
          // branch mirrors this with Prev.
          branch {
            condition {
              OutgoingPT `__` v1
            }
            body {
              OutgoingPT(s1, v1, c)
              Next(s1, s2)
            }
          }
          branch {
            condition {
              IncomingPT `__` v1
            }
            body {
              IncomingPT(s1, v1, c)
              Prev(s1, s2)
            }
          }
        }

        parallel {
          branch {
            condition {
              OutgoingPT `__` v2
              // This branch applies only when v2 has an outgoing points-to fact and may alias v1.
              AliasMaybe(v1, v2, O.ALIAS_MAY)
            }
            body {
              INT()
            }
          }
        }
      }
    }
  }
}
