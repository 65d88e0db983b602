/*
 * Reports potential resource leaks in Go code: each function or method declaration is translated
 * into an intermediate form, leak inference runs on it, and every leak found is flagged at its
 * producing call with two quick fixes. The inference is shaped by user settings: whether test
 * files are skipped, plus lists of excluded functions, methods and type names. These settings are
 * persisted through readSettings/writeSettings as XML and edited through the options pane.
 * excludeFunction and excludeType add entries to the same lists the visitor reads on later runs.
 */
package com.selradex.dfa.inspections

import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.quickfix.GoExcludeResourceProducerQuickFix
import com.selradex.dfa.quickfix.GoExcludeResourceTypeQuickFix
import com.selradex.dfa.symbolicExecution.interpreter.ResourceType
import com.selradex.dfa.symbolicExecution.interpreter.inferResourceLeaks
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.execution.testing.GoTestFinder
import com.selradex.i18n.GoBundle
import com.selradex.inspections.GoFunctionDescriptors
import com.selradex.inspections.GoMethodDescriptors
import com.selradex.inspections.core.GoCallableDescriptor
import com.selradex.inspections.core.GoFunctionDescriptor
import com.selradex.inspections.core.GoInspectionBase
import com.selradex.inspections.core.GoInspectionProblemUtil
import com.selradex.inspections.core.GoMethodDescriptor
import com.selradex.inspections.core.GoProblemsHolder
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoVisitor
import com.intellij.codeInspection.LocalInspectionToolSession
import com.intellij.codeInspection.options.OptPane
import com.intellij.psi.PsiElementVisitor
import org.jdom.Element

class GoResourceLeakInspection : GoInspectionBase() {
    /**
     * Defaults to true; writeSettings emits an element only when it is false, so a missing element
     * on read keeps this default.
     */
    private var disableInTests: Boolean = true

    private val excludedFunctions = GoFunctionDescriptors()
    private val excludedMethods = GoMethodDescriptors()
    private val excludedTypes: MutableList<String> = mutableListOf()

    /**
     * Rebuilt by concatenation on every access, so it always reflects the current contents of both
     * descriptor lists.
     */
    private val excludedCallables: List<GoCallableDescriptor>
        get() = excludedFunctions.descriptors + excludedMethods.descriptors

    override fun buildVisitor(holder: GoProblemsHolder, session: LocalInspectionToolSession): PsiElementVisitor {
        return object : GoVisitor() {
            override fun visitFunctionOrMethodDeclaration(o: GoFunctionOrMethodDeclaration) {
                super.visitFunctionOrMethodDeclaration(o)
                val file = o.containingFile as GoFile
                // When the option is on, test files get no analysis at all, not even translation.
                if (disableInTests && GoTestFinder.isTestFile(file)) {
                    return
                }
                val config = GoDfaConfig.global
                val translator = GoFunctionPsiToIrTranslator(config, false)
                // A null translation ends the visit for this declaration silently, so no problems
                // are reported for it.
                val irFunction = translator.translateAndPerformTransformStages(o) ?: return
                // Excluded types are passed as a snapshot set taken at visit time.
                val resourceLeaks = inferResourceLeaks(irFunction, file, excludedCallables, excludedTypes.toSet())
                // Each leak destructures into the resource kind, the call that produced the
                // resource, and the function and type names that the quick fixes offer to exclude.
                for ((resourceType, callExpr, funcName, typeName) in resourceLeaks) {
                    // A general leak uses a fixed message, while a field leak includes the field
                    // path in its message.
                    val message = when (val type = resourceType) {
                        ResourceType.General -> GoInspectionProblemUtil.message(
                            "go.inspection.potential.resource.leak.general.message"
                        )
                        is ResourceType.Field -> GoInspectionProblemUtil.message(
                            "go.inspection.potential.resource.leak.field.message",
                            type.fieldPath
                        )
                    }
                    val excludeFunctionQuckFix = GoExcludeResourceProducerQuickFix(callExpr, funcName)
                    val excludeTypeQuckFix = GoExcludeResourceTypeQuickFix(callExpr, typeName)
                    // The problem is anchored at the producing call, so both quick fixes act on
                    // that same expression.
                    holder.registerProblem(callExpr, message!!, excludeFunctionQuckFix, excludeTypeQuckFix)
                }
            }
        }
    }

    override fun readSettings(node: Element) {
        // If the element is absent, the current value is kept instead of being reset.
        node.getChild("disableInTests")?.let {
            disableInTests = it.text.toBoolean()
        }
        GoFunctionDescriptors.readList(node, excludedFunctions)
        GoMethodDescriptors.readList(node, excludedMethods)
        readTypes(node)
    }

    private fun readTypes(node: Element) {
        // Without a types element, the existing list is left untouched; only when the element
        // exists is the list cleared and rebuilt.
        val typesElement = node.getChild("types") ?: return
        excludedTypes.clear()
        for (typeElement in typesElement.getChildren("type")) {
            // Each child type element contributes the value of its name attribute, in document
            // order.
            excludedTypes.add(typeElement.getAttributeValue("name"))
        }
    }

    override fun writeSettings(node: Element) {
        if (!disableInTests) {
            node.addContent(Element("disableInTests").apply { text = "false" })
        }
        excludedFunctions.writeList(node)
        excludedMethods.writeList(node, GoMethodDescriptors())
        writeTypes(node)
    }

    private fun writeTypes(node: Element) {
        // An empty list writes nothing, which matches readTypes leaving the list unchanged when
        // the element is missing.
        if (excludedTypes.isEmpty()) {
            return
        }
        val types = Element("types")
        for (typeName in excludedTypes) {
            val element = Element("type")
            element.setAttribute("name", typeName)
            types.addContent(element)
        }
        node.addContent(types)
    }

    override fun getOptionsPane(): OptPane {
        // The column id "excludedTypes" binds this table to the field of the same name.
        val types = OptPane.table(GoBundle.message("go.inspection.dfa.potential.resource.leak.settings.excluded.types.label"),
            OptPane.column("excludedTypes", GoBundle.message("go.inspection.dfa.potential.resource.leak.settings.excluded.type.name")))
        return OptPane.pane(
            OptPane.checkbox("disableInTests", GoBundle.message("go.inspection.dfa.potential.resource.leak.settings.disable.in.tests.checkbox")),
            OptPane.separator(),
            excludedFunctions.getTable(GoBundle.message("go.inspection.dfa.potential.resource.leak.settings.excluded.functions.label")).prefix("excludedFunctions"),
            excludedMethods.getTable(GoBundle.message("go.inspection.dfa.potential.resource.leak.settings.excluded.methods.label")).prefix("excludedMethods"),
            types
        )
    }

    fun excludeFunction(descriptor: GoCallableDescriptor) {
        // Functions are keyed by import path and name, methods also by receiver; a descriptor of
        // any other kind is not added.
        when (descriptor) {
            is GoFunctionDescriptor -> excludedFunctions.add(descriptor.importPath, descriptor.name)
            is GoMethodDescriptor -> excludedMethods.add(descriptor.importPath, descriptor.receiver, descriptor.name)
        }
    }

    fun excludeType(type: String) {
        // No duplicate check is made, so the same type name can be added more than once.
        excludedTypes.add(type)
    }
}
