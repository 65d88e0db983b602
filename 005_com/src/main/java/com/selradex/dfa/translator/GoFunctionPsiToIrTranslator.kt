package com.selradex.dfa.translator

import com.selradex.dfa.GoDfaConfigGlobal
import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrReturnStatement
import com.selradex.dfa.translator.global.GoIrStopExecutionStmt
import com.selradex.psi.GoAndExpr
import com.selradex.psi.GoAssignmentStatement
import com.selradex.psi.GoBlock
import com.selradex.psi.GoBreakStatement
import com.selradex.psi.GoBuiltinCallExpr
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoCompositeLit
import com.selradex.psi.GoConditionalExpr
import com.selradex.psi.GoContinueStatement
import com.selradex.psi.GoExpression
import com.selradex.psi.GoForStatement
import com.selradex.psi.GoFunctionLit
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoIfStatement
import com.selradex.psi.GoLiteral
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoNamedSignatureOwner
import com.selradex.psi.GoOrExpr
import com.selradex.psi.GoParamDefinition
import com.selradex.psi.GoReceiver
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoReturnStatement
import com.selradex.psi.GoSimpleStatement
import com.selradex.psi.GoStatement
import com.selradex.psi.GoType
import com.selradex.psi.GoTypeList
import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVarDefinition
import com.selradex.psi.impl.GoTypeUtil
import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrAttr
import com.intellij.rml.dfa.ir.ast.IrBoolConstant
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrConstantCondition
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFieldID
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrIntConstant
import com.intellij.rml.dfa.ir.ast.IrLoadStmt
import com.intellij.rml.dfa.ir.ast.IrParameterDecl
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrUncontrolledVarStmt
import com.intellij.rml.dfa.ir.ast.IrUnsupportedCondition
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarInvalidationStmt
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCFG
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump
import com.intellij.rml.dfa.ir.cfg.IrJump
import com.intellij.rml.dfa.ir.cfg.IrUnconditionalJump

/**
 * Translates a Go function's body into the IR of the data flow analysis: local variables and
 * parameters become IR variables, calls keep their callee's text, `==`/`!=` conditions become
 * jumps with a requirement at the start of each branch, selectors and `*p` dereference their
 * operand (unless [translateDereferences] is off). What is not modelled (switch, select, goto,
 * closures, ...) makes the variables it touches unknown.
 */
class GoFunctionPsiToIrTranslator(
    private val config: GoDfaConfigGlobal,
    private val translateDereferences: Boolean = true,
) {
    fun translateAndPerformTransformStages(decl: GoFunctionOrMethodDeclaration): IrFunctionDecl? {
        val body = decl.block ?: return null
        if (decl.textLength > config.maxFileLength) return null
        return Translation(decl).translate(body)
    }

    private inner class Translation(private val decl: GoFunctionOrMethodDeclaration) {
        private val blocks = mutableListOf<IrCFGBlock>()
        private val code = mutableMapOf<IrCFGBlock, MutableList<IrStatement>>()
        private val jumps = mutableMapOf<IrCFGBlock, IrJump>()
        private val vars = mutableMapOf<PsiElement, IrVarID>()
        private val uncontrolled = linkedSetOf<IrVarID>()
        private val loops = ArrayDeque<Pair<IrCFGBlock, IrCFGBlock>>()
        private val exit = newBlock("exit")
        private var current: IrCFGBlock? = newBlock("entry")
        private var tmpCount = 0
        private val returnArity = getReturnTypes(decl)?.size ?: 0

        fun translate(body: GoBlock): IrFunctionDecl {
            val start = current!!
            val parameters = parameterDefinitions().map { IrParameterDecl(varOf(it), location(it)) }
            statements(body.statementList)
            if (current != null) {
                emit(GoIrReturnStatement(List(returnArity) { unknown(body) }, location(body)))
                jump(exit)
            }
            val cfg = IrCFG(reachableBlocks(start), jumps, start, exit)
            val name = decl.name ?: "func"
            return IrFunctionDecl(IrFunctionID(IrAttr(name, name, decl)), parameters, cfg, location(decl)).apply {
                putUserData(UNCONTROLLED_VARS_KEY, uncontrolled.toList())
            }
        }

        /** The receiver first, then the parameters, as a call passes them. */
        private fun parameterDefinitions(): List<GoNamedElement> {
            val receiver = (decl as? GoMethodDeclaration)?.receiver?.takeIf { it.name != null }
            val parameters = decl.signature?.parameters?.parameterDeclarationList.orEmpty().flatMap { it.paramDefinitionList }
            return listOfNotNull(receiver) + parameters
        }

        private fun reachableBlocks(start: IrCFGBlock): List<IrCFGBlock> {
            val seen = linkedSetOf<IrCFGBlock>()
            fun visit(block: IrCFGBlock) {
                if (!seen.add(block)) return
                when (val jump = jumps[block]) {
                    is IrUnconditionalJump -> visit(jump.nextBlock)
                    is IrConditionalJump -> { visit(jump.trueBranch); visit(jump.falseBranch) }
                    null -> {}
                }
            }
            visit(start)
            return blocks.filter { it in seen || it == exit }
        }

        private fun newBlock(name: String = "b${blocks.size}"): IrCFGBlock {
            val statements = mutableListOf<IrStatement>()
            return IrCFGBlock(name, statements).also {
                blocks += it
                code[it] = statements
            }
        }

        private fun emit(statement: IrStatement) {
            val block = current ?: newBlock().also { current = it }
            code.getValue(block) += statement
        }

        private fun jump(target: IrCFGBlock) {
            current?.let { jumps[it] = IrUnconditionalJump(target) }
            current = null
        }

        private fun location(element: PsiElement): IrLocation {
            val range = element.textRange
            return IrLocation(range.startOffset, range.endOffset).apply { putUserData(PSI_ELEMENT_CLASS_KEY, element.javaClass) }
        }

        private fun varOf(definition: PsiElement): IrVarID = vars.getOrPut(definition) {
            val name = (definition as? GoNamedElement)?.name ?: BLANK_VAR_NAME
            IrVarID(IrAttr("$name@${definition.textRange.startOffset}", name, definition))
        }

        private fun tmp(): IrVarID {
            val name = "$TMP_VAR_PREFIX${tmpCount++}"
            return IrVarID(IrAttr(name, name))
        }

        /** A new variable with a value nothing is known about. */
        private fun unknown(element: PsiElement): IrExpr {
            val result = tmp()
            emit(IrVarInvalidationStmt(result, location(element)))
            return IrVarRefExpr(result, location(element))
        }

        /** The local variable or parameter the reference names, if it is one of this function's. */
        private fun localVar(expr: GoExpression?): IrVarID? {
            val reference = unwrap(expr) as? GoReferenceExpression ?: return null
            if (reference.qualifier != null) return null
            val target = reference.resolve() ?: return null
            if (target !is GoVarDefinition && target !is GoParamDefinition && target !is GoReceiver) return null
            if (!PsiTreeUtil.isAncestor(decl, target, false)) return null
            return varOf(target)
        }

        private fun statements(list: List<GoStatement>) = list.forEach(::statement)

        private fun statement(statement: GoStatement) {
            when (statement) {
                is GoReturnStatement -> returnStatement(statement)
                is GoIfStatement -> ifStatement(statement)
                is GoForStatement -> forStatement(statement)
                is GoBreakStatement -> loops.lastOrNull()?.let { jump(it.second) } ?: unsupported(statement)
                is GoContinueStatement -> loops.lastOrNull()?.let { jump(it.first) } ?: unsupported(statement)
                is GoAssignmentStatement -> assign(statement.leftHandExprList?.expressionList.orEmpty(), statement.expressionList, statement)
                is GoSimpleStatement -> {
                    val shortVar = statement.shortVarDeclaration
                    if (shortVar != null) define(shortVar.varDefinitionList, shortVar.rightExpressionsList, statement)
                    else statement.leftHandExprList?.expressionList?.forEach { expr(it) } ?: unsupported(statement)
                }
                else -> {
                    val varDeclaration = statement.varDeclaration
                    val block = statement.block
                    when {
                        varDeclaration != null -> varDeclaration.varSpecList.forEach { define(it.varDefinitionList, it.expressionList, it) }
                        block != null && statement.firstChild == block -> statements(block.statementList)
                        else -> unsupported(statement)
                    }
                }
            }
        }

        private fun returnStatement(statement: GoReturnStatement) {
            val expressions = statement.expressionList
            val single = expressions.singleOrNull()?.let(::unwrap)
            val values = when {
                expressions.isEmpty() -> List(returnArity) { unknown(statement) }
                returnArity > 1 && single is GoCallExpr -> {
                    val results = List(returnArity) { tmp() }
                    multiCall(results, List(returnArity) { single.textRange }, single)
                    results.map { IrVarRefExpr(it, location(single)) }
                }
                else -> expressions.map(::expr)
            }
            emit(GoIrReturnStatement(values, location(statement)))
            jump(exit)
        }

        private fun ifStatement(statement: GoIfStatement) {
            statement.initStatement?.let(::statement)
            val thenBlock = newBlock()
            val elseBlock = newBlock()
            val after = newBlock()
            condition(statement.condition, thenBlock, elseBlock)
            current = thenBlock
            statement.block?.let { statements(it.statementList) }
            jump(after)
            current = elseBlock
            statement.elseStatement?.let { elseStatement ->
                elseStatement.ifStatement?.let(::ifStatement) ?: elseStatement.block?.let { statements(it.statementList) }
            }
            jump(after)
            current = after
        }

        private fun forStatement(statement: GoForStatement) {
            val clause = statement.forClause
            clause?.initStatement?.let(::statement)
            val header = newBlock()
            val body = newBlock()
            val post = newBlock()
            val after = newBlock()
            jump(header)
            current = header
            val condition = clause?.expression ?: statement.expression.takeIf { statement.rangeClause == null }
            if (condition != null) condition(condition, body, after) else branch(IrUnsupportedCondition, body, after)
            current = body
            statement.rangeClause?.let { range ->
                range.rangeExpression?.let { expr(it) }
                range.varDefinitionList.forEach { emit(IrVarInvalidationStmt(varOf(it), location(it))) }
                range.expressionList.dropLast(1).forEach { target -> localVar(target)?.let { emit(IrVarInvalidationStmt(it, location(target))) } }
            }
            loops.addLast(post to after)
            statement.block?.let { statements(it.statementList) }
            loops.removeLast()
            jump(post)
            current = post
            clause?.postStatement?.let(::statement)
            jump(header)
            current = after
        }

        private fun condition(expression: GoExpression?, whenTrue: IrCFGBlock, whenFalse: IrCFGBlock) {
            val condition = unwrap(expression)
            when {
                condition is GoAndExpr -> {
                    val next = newBlock()
                    condition(condition.left, next, whenFalse)
                    current = next
                    condition(condition.right, whenTrue, whenFalse)
                }
                condition is GoOrExpr -> {
                    val next = newBlock()
                    condition(condition.left, whenTrue, next)
                    current = next
                    condition(condition.right, whenTrue, whenFalse)
                }
                condition is GoUnaryExpr && condition.not != null -> condition(condition.expression, whenFalse, whenTrue)
                condition is GoConditionalExpr && (condition.eq != null || condition.notEq != null) -> {
                    val kind = if (condition.eq != null) IrEqualityKind.EQ else IrEqualityKind.NEQ
                    val right = condition.right ?: return branch(IrUnsupportedCondition, whenTrue, whenFalse)
                    branch(IrComparisonCondition(expr(condition.left), expr(right), kind, location(condition)), whenTrue, whenFalse)
                }
                condition is GoReferenceExpression && condition.qualifier == null && condition.text in BOOL_NAMES ->
                    branch(IrConstantCondition(condition.text == "true"), whenTrue, whenFalse)
                condition == null -> branch(IrUnsupportedCondition, whenTrue, whenFalse)
                else -> branch(IrComparisonCondition(expr(condition), IrConstantExpr(IrBoolConstant(true), location(condition)), IrEqualityKind.EQ, location(condition)), whenTrue, whenFalse)
            }
        }

        /** Jumps on the condition; each branch starts by requiring what holds on it. */
        private fun branch(condition: IrCondition, whenTrue: IrCFGBlock, whenFalse: IrCFGBlock) {
            val from = current ?: newBlock().also { current = it }
            if (condition is IrComparisonCondition) {
                val trueStart = newBlock()
                val falseStart = newBlock()
                code.getValue(trueStart) += IrRequirementStmt(condition, condition.location)
                val inverted = IrComparisonCondition(condition.left, condition.right, condition.kind.invert(), condition.location)
                code.getValue(falseStart) += IrRequirementStmt(inverted, condition.location)
                jumps[trueStart] = IrUnconditionalJump(whenTrue)
                jumps[falseStart] = IrUnconditionalJump(whenFalse)
                jumps[from] = IrConditionalJump(condition, trueStart, falseStart)
            } else {
                jumps[from] = IrConditionalJump(condition, whenTrue, whenFalse)
            }
            current = null
        }

        private fun define(definitions: List<GoVarDefinition>, values: List<GoExpression>, element: PsiElement) {
            val targets = definitions.map { varOf(it) }
            when {
                values.isEmpty() -> definitions.zip(targets).forEach { (definition, target) ->
                    when (GoValueDomain.fromTypeOwner(definition)) {
                        GoValueDomain.Nilness -> emit(IrAssignmentStmt(target, IrNilnessConstant.Nil, location(definition)))
                        GoValueDomain.Bool -> emit(IrAssignmentStmt(target, IrConstantExpr(IrBoolConstant(false), location(definition)), location(definition)))
                        GoValueDomain.Unsupported -> emit(IrVarInvalidationStmt(target, location(definition)))
                    }
                }
                targets.size > 1 && values.size == 1 && unwrap(values[0]) is GoCallExpr ->
                    multiCall(targets, definitions.map { it.textRange }, unwrap(values[0]) as GoCallExpr)
                else -> {
                    val results = values.map(::expr)
                    targets.zip(results).forEach { (target, value) -> emit(IrAssignmentStmt(target, value, location(element))) }
                }
            }
        }

        private fun assign(targets: List<GoExpression>, values: List<GoExpression>, element: PsiElement) {
            val single = values.singleOrNull()?.let(::unwrap)
            if (targets.size > 1 && single is GoCallExpr) {
                val vars = targets.map { localVar(it) ?: tmp() }
                multiCall(vars, targets.map { it.textRange }, single)
                return
            }
            val results = values.map(::expr)
            targets.zip(results).forEach { (target, value) ->
                val variable = localVar(target)
                if (variable != null) emit(IrAssignmentStmt(variable, value, location(element))) else expr(target)
            }
        }

        private fun multiCall(targets: List<IrVarID>, ranges: List<com.intellij.openapi.util.TextRange>, call: GoCallExpr) {
            val arguments = callArguments(call)
            emit(GoIrMultiAssignmentFromCallInstruction(targets, ranges, callee(call), arguments, location(call)))
        }

        private fun callee(call: GoCallExpr): IrFunctionID {
            val text = call.expression.text
            return IrFunctionID(IrAttr(text, text))
        }

        /** The receiver first, when it is a local variable, then the arguments. */
        private fun callArguments(call: GoCallExpr): List<IrExpr> {
            val receiver = (call.expression as? GoReferenceExpression)?.qualifier?.let { localVar(it as? GoExpression) }
            val arguments = call.argumentList.expressionList.map(::expr)
            return listOfNotNull(receiver?.let { IrVarRefExpr(it, location(call.expression)) }) + arguments
        }

        private fun expr(expression: GoExpression?): IrExpr {
            val e = unwrap(expression) ?: return unknown(decl)
            return when (e) {
                is GoReferenceExpression -> reference(e)
                is GoCallExpr -> call(e)
                is GoBuiltinCallExpr -> {
                    e.builtinArgumentList.children.filterIsInstance<GoExpression>().forEach { expr(it) }
                    when (e.expression.text) {
                        "new", "make" -> IrNilnessConstant.NotNil
                        "panic" -> { emit(GoIrStopExecutionStmt(location(e))); current = null; unknown(e) }
                        else -> unknown(e)
                    }
                }
                is GoUnaryExpr -> {
                    val operand = e.expression
                    when {
                        e.bitAnd != null -> {
                            val variable = localVar(operand)
                            if (variable != null) {
                                uncontrolled += variable
                                emit(IrUncontrolledVarStmt(variable, location(e)))
                            } else expr(operand)
                            IrNilnessConstant.NotNil
                        }
                        e.mul != null -> {
                            val value = expr(operand)
                            if (translateDereferences && value is IrVarRefExpr && operand != null) {
                                emit(IrVarDereferenceStmt(value.variable, location(unwrap(operand)!!)))
                            }
                            unknown(e)
                        }
                        else -> { expr(operand); unknown(e) }
                    }
                }
                is GoCompositeLit -> IrNilnessConstant.NotNil
                is GoFunctionLit -> {
                    PsiTreeUtil.findChildrenOfType(e, GoReferenceExpression::class.java).mapNotNull(::localVar).forEach {
                        uncontrolled += it
                        emit(IrUncontrolledVarStmt(it, location(e)))
                    }
                    IrNilnessConstant.NotNil
                }
                is GoLiteral -> e.text.toLongOrNull()?.let { IrConstantExpr(IrIntConstant(it), location(e)) } ?: unknown(e)
                else -> {
                    PsiTreeUtil.getChildrenOfTypeAsList(e, GoExpression::class.java).forEach { expr(it) }
                    unknown(e)
                }
            }
        }

        private fun reference(reference: GoReferenceExpression): IrExpr {
            val qualifier = reference.qualifier as? GoExpression
            if (qualifier == null) {
                when (reference.text) {
                    "nil" -> return IrNilnessConstant.Nil
                    "true", "false" -> return IrConstantExpr(IrBoolConstant(reference.text == "true"), location(reference))
                }
                return localVar(reference)?.let { IrVarRefExpr(it, location(reference)) } ?: unknown(reference)
            }
            val receiver = localVar(qualifier) ?: (expr(qualifier) as? IrVarRefExpr)?.variable?.takeIf { unwrap(qualifier) !is GoReferenceExpression }
                ?: return unknown(reference)
            if (translateDereferences) emit(IrVarDereferenceStmt(receiver, location(unwrap(qualifier)!!)))
            val result = tmp()
            emit(IrLoadStmt(result, receiver, IrFieldID(reference.identifier.text), location(reference)))
            return IrVarRefExpr(result, location(reference))
        }

        private fun call(call: GoCallExpr): IrExpr {
            val arguments = callArguments(call)
            if (call.expression.text in NEVER_RETURNING) {
                emit(GoIrStopExecutionStmt(location(call)))
                current = null
                return unknown(call)
            }
            val result = tmp()
            emit(IrStaticCallStmt(result, callee(call), arguments, location(call)))
            return IrVarRefExpr(result, location(call))
        }

        /** A statement the translation does not model: the local variables it names become unknown. */
        private fun unsupported(statement: GoStatement) {
            PsiTreeUtil.findChildrenOfType(statement, GoReferenceExpression::class.java).mapNotNull(::localVar).distinct().forEach {
                emit(IrVarInvalidationStmt(it, location(statement)))
            }
        }

        private fun unwrap(expression: GoExpression?): GoExpression? = expression?.unwrapParentheses()
    }

    companion object {
        /** The class of the element an IR location was made from. */
        val PSI_ELEMENT_CLASS_KEY: Key<Class<out PsiElement>> = Key.create("go.dfa.psi.element.class")

        /** The variables code outside the analysis may change (their address is taken, closures use them). */
        val UNCONTROLLED_VARS_KEY: Key<List<IrVarID>> = Key.create("go.dfa.uncontrolled.vars")

        private val BOOL_NAMES = setOf("true", "false")

        private val NEVER_RETURNING = setOf("panic", "os.Exit", "log.Fatal", "log.Fatalf", "log.Fatalln", "log.Panic", "log.Panicf", "log.Panicln")
    }
}

/** The element a variable of the IR was made from. */
fun getOriginalElement(varId: IrVarID): PsiElement? = varId.attr.origin as? PsiElement

/** The types of the function's results, or null when it has no signature. */
fun getReturnTypes(signature: GoNamedSignatureOwner): List<GoType?>? {
    val goSignature = signature.signature ?: return null
    val resultType = goSignature.resultType
    return when {
        goSignature.result == null -> emptyList()
        resultType is GoTypeList -> resultType.typeList
        else -> listOf(resultType)
    }
}

/** The name of the type as written, with its package (`http.Response` for `*http.Response`). */
fun getTypeName(type: GoType?): String? {
    val unwrapped = (type as? com.selradex.psi.GoPointerType)?.type ?: type
    return unwrapped?.let { GoTypeUtil.getTypeName(it) }
}
