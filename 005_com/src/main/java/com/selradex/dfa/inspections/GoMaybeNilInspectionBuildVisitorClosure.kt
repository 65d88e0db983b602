/*
 * Runs a nil-dereference check on each Go function or method it visits. It translates the
 * declaration to IR, interprets the IR to collect dereferenced values, and asks a summary solver
 * whether each nil-capable value can be nil there. Each value the solver flags is reported with an
 * explain quick fix. When the config allows, it also checks call arguments against callee
 * parameters. The session must already hold a metrics collector and a file-time measurer under
 * GoMaybeNilInspection's keys. Each stage is timed through GoDfaOtlMetrics.
 */
package com.selradex.dfa.inspections

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.symbolicExecution.common.getArgumentElement
import com.selradex.dfa.symbolicExecution.common.isFileWithinLimit
import com.selradex.dfa.symbolicExecution.common.toGoCallExpr
import com.selradex.dfa.symbolicExecution.interpreter.inferDereferences
import com.selradex.dfa.symbolicExecution.interpreter.inferStaticCallArguments
import com.selradex.dfa.symbolicExecution.metrics.GoDfaFileSessionMetricsCollector
import com.selradex.dfa.symbolicExecution.metrics.GoDfaOtlMetrics
import com.selradex.dfa.symbolicExecution.metrics.GoFunctionSummaryProviderMetricsWrapper
import com.selradex.dfa.symbolicExecution.solver.GoParameterNilabilitySolver
import com.selradex.dfa.symbolicExecution.solver.GoSummarySolver
import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfa.symbolicExecution.summaries.id.toGoFunctionSummaryId
import com.selradex.dfa.translator.getOriginalElement
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.inspections.GoInspectionUtil
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoTypeOwner
import com.selradex.psi.GoVisitor
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.IrLocation

/**
 * Reads per-file user data from the session, reports problems to the holder, and uses the
 * inspection for message text and parameter checks.
 */
class GoMaybeNilInspectionBuildVisitorClosure(
  private val session: LocalInspectionToolSession,
  private val holder: GoProblemsHolder,
  private val inspection: GoMaybeNilInspection
) : GoVisitor() {
  override fun visitFunctionOrMethodDeclaration(o: GoFunctionOrMethodDeclaration) {
    GoDfaOtlMetrics.inspectionTotalTime.addMeasuredTime {
      super.visitFunctionOrMethodDeclaration(o)
      // Files over the configured limit are skipped, though the skip still counts toward the total
      // inspection time.
      if (!o.containingFile.isFileWithinLimit(GoDfaConfig.global)) {
        return@addMeasuredTime
      }
      // Both entries must be placed on the session before visiting starts; if either is missing,
      // this throws instead of skipping the function.
      val collector = session.getUserData(GoMaybeNilInspection.FILE_SESSION_METRICS_COLLECTOR_KEY)
        ?: throw IllegalStateException("No metrics collector")
      val fileTime = session.getUserData(GoMaybeNilInspection.FILE_PROCESSING_TIME_MEASURER_KEY)
        ?: throw IllegalStateException("No file processing time measurer")
      fileTime.addMeasuredTime {
        // A provider is created for each visited function. The wrapper records its summary lookups
        // in this file's collector.
        val summaryProvider = GoFunctionSummaryProvider.createProvider(holder.project, session.file)
        val summaryProviderWrapper = GoFunctionSummaryProviderMetricsWrapper(summaryProvider, collector, o.containingFile as GoFile)
        val functionId = o.toGoFunctionSummaryId()

        // Translation
        val irFunction = GoDfaOtlMetrics.inspectionTranslationToIrStageTime.addMeasuredTime {
          // This return leaves visitFunctionOrMethodDeclaration itself, which Kotlin allows only
          // because addMeasuredTime takes an inline lambda. A null translation therefore skips
          // every later stage, including the analyzedFunctionsCount increment.
          GoFunctionPsiToIrTranslator(GoDfaConfig.global).translateAndPerformTransformStages(o) ?: return
        }

        // Interpretation
        val infers = GoDfaOtlMetrics.inspectionInterpretationStageTime.addMeasuredTime {
          // Yields one entry per dereference: the value summary, the variable id it belongs to,
          // and the IR location of the dereference.
          inferDereferences(irFunction, o.containingFile as GoFile, true)
        }

        // Solver
        GoDfaOtlMetrics.inspectionReturnNilabilitySolverStageTime.addMeasuredTime {
          val solver = GoSummarySolver(
            summaryProviderWrapper,
            holder.project,
            GoDfaConfig.global.returnNilabilitySolverConfig,
            collector.returnNilabilityCollector
          )
          for ((summary, varId, location) in infers) {
            val element = getOriginalElement(varId)
            // Dereferenced variables whose original element carries no type are logged and
            // skipped, because the value domain is derived from the type.
            if (element !is GoTypeOwner) {
              GoMaybeNilInspection.LOG.warn("Original element of varId is not type owner")
              continue
            }
            val valueDomain = GoValueDomain.fromTypeOwner(element)
            // Only values in the Nilness domain can hit a nil dereference; others are ignored.
            if (valueDomain != GoValueDomain.Nilness) {
              continue
            }
            // A null result means the solver found no nil case, so nothing is reported; a non-null
            // task is passed on to build the message.
            val task = solver.find(summary, functionId, GoValueDomain.Nilness, GoMaybeNilInspectionBuildVisitorVisitFunctionOrMethodDeclarationValueClosure1x1x1x1x1) ?: continue
            // Mapping from IR back to PSI needs both the offsets and the element class stored by
            // the translator, so the exact element spanning offset1..offset2 is found rather than
            // an ancestor or child. Either lookup failing throws.
            val psiClass = location.getUserData(GoFunctionPsiToIrTranslator.PSI_ELEMENT_CLASS_KEY) ?: throw IllegalStateException("Unable to get psi element class for location $location")
            val psiElement: PsiElement = PsiTreeUtil.findElementOfClassAtRange(o.containingFile, location.offset1, location.offset2, psiClass) ?: throw IllegalStateException("Unable to get psi element for location $location")
            val message = inspection.getNilDereferenceInspectionMessage(o.containingFile as GoFile, task)
            holder.registerProblem(psiElement, message, GoDfaExplainNilDereferenceQuickFix(psiElement))
          }
        }

        // The argument check interprets the same IR a second time, so it is gated by config.
        if (GoDfaConfig.global.checkArgumentNilability) {
          // Interpretation
          val args = GoDfaOtlMetrics.inspectionInterpretationStageTime.addMeasuredTime {
            inferStaticCallArguments(irFunction, o.containingFile as GoFile, true)
          }

          // Solver
          GoDfaOtlMetrics.inspectionArgNilabilitySolverStageTime.addMeasuredTime {
            // session.file is passed as the top-level file used to build this stage's own summary
            // provider.
            argumentNilabilityAnalysis(o, functionId, args, collector, session.file)
          }
        }

        GoDfaOtlMetrics.analyzedFunctionsCount.incrementAndGet()
      }
    }
  }

  /**
   * Analyzes that passed arguments to a callee function are not nil.
   */
  private fun argumentNilabilityAnalysis(
    caller: GoFunctionOrMethodDeclaration,
    entryFunction: GoCallableId,
    args: Map<IrLocation, List<GoValueSummary>>,
    collector: GoDfaFileSessionMetricsCollector,
    topLevelPsiFile: PsiFile
  ) {
    // This stage builds its own provider and solvers and does not reuse the provider created for
    // the dereference stage.
    val summaryProvider = GoFunctionSummaryProvider.createProvider(holder.project, topLevelPsiFile)
    val summaryProviderWrapper = GoFunctionSummaryProviderMetricsWrapper(summaryProvider, collector, caller.containingFile as GoFile)
    val dfaConfig = GoDfaConfig.global
    val argSolverCollector = collector.argumentNilabilityCollector
    val argSummarySolver = GoSummarySolver(
      summaryProviderWrapper,
      caller.project,
      dfaConfig.argNilabilitySolverConfig,
      argSolverCollector
    )
    // Both solvers write to the same argument-nilability collector, so their metrics are combined.
    val paramNilnessSolver = GoParameterNilabilitySolver(
      summaryProviderWrapper,
      caller.project,
      dfaConfig.paramNilabilitySolverConfig,
      argSolverCollector
    )
    // Each entry is one call site, and each list holds the argument summaries in order. The
    // position in the list is used as the parameter index below.
    for ((location, summaries) in args) {
      val callExpr = location.toGoCallExpr(caller.containingFile)
                     ?: throw IllegalStateException("Unable to find a call expr element at location=$location")
      // Unresolved calls are logged and skipped. Calls that resolve to anything other than a
      // function or method declaration are skipped silently.
      val calleeDeclaration = GoInspectionUtil.resolveCall(callExpr)
      if (calleeDeclaration == null) {
        GoMaybeNilInspection.LOG.warn("Unable to resolve call expr: ${callExpr.text}")
        continue
      } else if (calleeDeclaration !is GoFunctionOrMethodDeclaration) {
        continue
      }
      val calleeFunctionId = calleeDeclaration.toGoFunctionSummaryId() ?: continue
      val calleeName = calleeDeclaration.name ?: continue
      val isMethod = calleeDeclaration is GoMethodDeclaration
      // Being lazy, the callee summary is fetched only after some argument is found possibly nil,
      // and then at most once per call site.
      val calleeFunctionSummary by lazy(GoMaybeNilInspectionBuildVisitorArgumentNilabilityAnalysisDeclarationSummaryLazyClosure1x1(summaryProviderWrapper, calleeDeclaration))
      for ((index, summary) in summaries.withIndex()) {
        val task = argSummarySolver.find(summary, entryFunction, GoValueDomain.Nilness, GoMaybeNilInspectionBuildVisitorArgumentNilabilityAnalysisValueClosure1x1) ?: continue
        val funcSummary = calleeFunctionSummary
        // Without a callee summary, no argument of this call can be checked, so the loop moves on
        // to the next call site.
        if (funcSummary == null) {
          GoMaybeNilInspection.LOG.warn("Unable to get function summary for declaration: ${calleeDeclaration.name}")
          break
        }
        // Arguments are reported only when the callee's parameter at this index is in the Nilness
        // domain and isNotNilParam holds for it.
        if (!inspection.hasNilnessDomain(funcSummary, index)) {
          continue
        }
        if (inspection.isNotNilParam(paramNilnessSolver, funcSummary, calleeFunctionId, index)) {
          // isMethod is passed along with the index so the argument element is found at the right
          // position; a missing element throws.
          val argElement = callExpr.getArgumentElement(isMethod, index)
                           ?: throw IllegalStateException("Unable to find an arg element at index=$index")
          val message = inspection.getArgumentNilabilityInspectionMessage(
            caller.containingFile as GoFile,
            calleeName,
            argElement.text,
            task
          )
          // The quick fix receives the call and the argument index rather than the argument
          // element itself.
          holder.registerProblem(argElement, message, GoDfaExplainNilArgumentQuickFix(callExpr, index))
        }
      }
    }
  }
}
