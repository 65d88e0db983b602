/*
 * Provides Go function summaries by keeping one summary map per file in a persistent PSI file
 * gist. When the gist computes a file, a visitor walks its PSI, translates each function or method
 * declaration to IR and infers a summary, which it stores under the declaration's per-file id.
 * getSummary reads that map for the declaration's file and builds a GoFunctionSummary from the
 * stored signature summary. Timing metrics count translation time and whole-file load time, and a
 * counter tracks how many file gists were computed.
 */
package com.selradex.dfa.symbolicExecution.summaries

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.GoDfaConfigGlobal
import com.selradex.dfa.symbolicExecution.interpreter.inferFunctionSummary
import com.selradex.dfa.symbolicExecution.metrics.GoDfaOtlMetrics
import com.selradex.dfa.symbolicExecution.summaries.id.GoPerFileFunctionSummaryId
import com.selradex.dfa.symbolicExecution.summaries.id.toGoPerFileFunctionSummaryId
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoVisitor
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.util.gist.GistManager

internal class GoPersistentFunctionSummaryProvider(val project: Project) : GoFunctionSummaryProvider {
    override fun getSummary(decl: GoFunctionOrMethodDeclaration): GoFunctionSummary? {
        // The gist returns an empty map for non-Go files, but this cast already requires the
        // declaration to sit in a GoFile.
        val summaryMap = gist.getFileData(decl.containingFile as GoFile)!!
        // Gives null when nothing was stored for the declaration, for example when its translation
        // returned null.
        return summaryMap[decl.toGoPerFileFunctionSummaryId()]?.let {
            GoFunctionSummary.build(decl, it)
        }
    }

    private class GoFileFunctionSummariesBuilder(val config: GoDfaConfigGlobal) : GoVisitor() {
        private val summaries: MutableMap<GoPerFileFunctionSummaryId, GoFunctionSignatureSummary> = mutableMapOf()

        /**
         * Recurses through the whole tree; visitFunctionOrMethodDeclaration does not recurse, so
         * the visitor does not look inside a function body.
         */
        override fun visitElement(element: PsiElement) {
            element.acceptChildren(this)
        }

        override fun visitFunctionOrMethodDeclaration(o: GoFunctionOrMethodDeclaration) {
            // Lets a cancelled progress stop the gist computation between declarations.
            ProgressManager.checkCanceled()
            val translationTime = GoDfaOtlMetrics.inspectionSolverStageLoadSummaryTranslationTime
            val start = System.currentTimeMillis()
            val ir = GoFunctionPsiToIrTranslator(config).translateAndPerformTransformStages(o)
                ?: return
            // Only translation is timed here; summary inference is not included.
            translationTime.addAndGet(System.currentTimeMillis() - start)
            val summary = ir.inferFunctionSummary(o.containingFile as GoFile, false)
            // The id is computed after inference, so a declaration without an id still pays for
            // inference, and its summary is then dropped.
            val id = o.toGoPerFileFunctionSummaryId() ?: return
            summaries[id] = summary
        }

        /**
         * Returns the live map rather than a copy, and the gist stores it as is.
         */
        fun getSummaries(): MutableMap<GoPerFileFunctionSummaryId, GoFunctionSignatureSummary> = summaries
    }

    companion object {
        /**
         * Under the GistManager contract, changing the version argument makes data persisted
         * earlier be recomputed.
         */
        private val gist = GistManager.getInstance().newPsiFileGist(
            "go.dfa.nil.dereference",
            8,
            GoFileSummariesExternalizer()
        ) { file ->
            val loadTime = GoDfaOtlMetrics.inspectionSolverStageLoadSummaryTime
            val start = System.currentTimeMillis()
            // Non-Go files get an empty map, and no load time is added for them.
            if (file !is GoFile) {
                emptyMap()
            } else {
                // A missing virtual file is only logged, and the summaries are still computed.
                if (file.virtualFile == null) {
                    LOG.debug("virtual file for file ${file.name} is null")
                }
                LOG.debug("Collect summaries gist for file ${file.name}")
                val config = GoDfaConfig.getGlobal()
                val builder = GoFileFunctionSummariesBuilder(config)
                file.accept(builder)
                val summaries = builder.getSummaries()
                GoDfaOtlMetrics.computedFileGistsCount.incrementAndGet()

                loadTime.addAndGet(System.currentTimeMillis() - start)
                summaries
            }
        }

        private val LOG = Logger.getInstance(GoPersistentFunctionSummaryProvider::class.java)
    }
}
