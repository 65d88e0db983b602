package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.translator.getTypeName
import com.selradex.inspections.core.GoCallableDescriptor
import com.selradex.inspections.core.GoFunctionDescriptor
import com.selradex.inspections.core.GoMethodDescriptor
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoInterfaceType
import com.selradex.psi.GoMethodDeclaration
import com.selradex.psi.GoNamedSignatureOwner
import com.selradex.psi.GoType
import com.selradex.psi.impl.GoPsiImplUtil
import com.intellij.psi.util.PsiTreeUtil

/** What is left open: the value itself (it has Close) or one of its fields (`resp.Body`). */
sealed class ResourceType {
    object General : ResourceType()
    data class Field(val fieldPath: String) : ResourceType()
}

/** Where a resource was opened: by which call, of which callable, with which type. */
internal data class ResourceMetadata(
    val resourceType: ResourceType,
    val callExpr: GoCallExpr,
    val functionName: String,
    val typeName: String,
    val errorIndex: Int?,
)

/** A resource that may be left open. */
data class ResourceLeak(
    val resourceType: ResourceType,
    val callExpr: GoCallExpr,
    val functionName: String,
    val typeName: String,
)

/** Callables whose results need no closing: readers and writers over memory, no-op closers, standard streams. */
private val EXCLUDED_PRODUCERS: Set<GoCallableDescriptor> = setOf(
    GoFunctionDescriptor("bytes", "NewReader"),
    GoFunctionDescriptor("bytes", "NewBuffer"),
    GoFunctionDescriptor("bytes", "NewBufferString"),
    GoFunctionDescriptor("strings", "NewReader"),
    GoFunctionDescriptor("io", "NopCloser"),
    GoFunctionDescriptor("io", "MultiReader"),
    GoFunctionDescriptor("io", "TeeReader"),
    GoFunctionDescriptor("io/ioutil", "NopCloser"),
    GoMethodDescriptor("context", "Context", "Done"),
)

internal fun isExcludedResourceProducer(descriptor: GoCallableDescriptor): Boolean = descriptor in EXCLUDED_PRODUCERS

/** Types that, given as a parameter, take the resource over (the callee may keep or close it). */
private val ESCAPING_TYPES = setOf("io.Closer", "io.ReadCloser", "io.WriteCloser", "io.ReadWriteCloser", "any", "interface{}")

internal fun String?.isEscapingResourceType(): Boolean = this != null && (this in ESCAPING_TYPES || this.removePrefix("builtin.") in ESCAPING_TYPES)

private fun GoNamedSignatureOwner.lowerName(): String = name.orEmpty().lowercase()

/** A method that makes a new value: `Open...`, `New...`, `Create...`, `Dial...`, `Accept...`, `Listen...`, `Get`/`Post`/`Do` of clients. */
internal fun isResourceProducingMethod(signature: GoNamedSignatureOwner): Boolean {
    if (signature !is GoMethodDeclaration && signature !is com.selradex.psi.GoMethodSpec) return false
    val name = signature.name.orEmpty()
    return PRODUCER_PREFIXES.any { name.startsWith(it) } || name in setOf("Get", "Post", "Head", "Do", "PostForm")
}

private val PRODUCER_PREFIXES = listOf("Open", "New", "Create", "Dial", "Accept", "Listen", "Begin", "Query", "Prepare")

/** `GetX`/`X()` without parameters that returns a field the receiver keeps: the caller does not own it. */
internal fun isPotentialGetter(signature: GoNamedSignatureOwner): Boolean {
    val name = signature.name.orEmpty()
    val parameterCount = signature.signature?.parameters?.parameterCount ?: 0
    return signature is GoMethodDeclaration && parameterCount == 0 && !PRODUCER_PREFIXES.any { name.startsWith(it) } && name !in setOf("Get", "Do")
}

internal fun isPotentialCloseFunction(signature: GoNamedSignatureOwner): Boolean =
    signature.lowerName().let { it.contains("close") || it.contains("release") || it.contains("shutdown") || it.contains("cleanup") }

internal fun isPotentialConstructor(signature: GoNamedSignatureOwner): Boolean = signature.name.orEmpty().let { it.startsWith("New") || it.startsWith("new") }

internal fun isPotentialSetter(signature: GoNamedSignatureOwner): Boolean =
    signature.name.orEmpty().let { it.startsWith("Set") || it.startsWith("set") || it.startsWith("Register") || it.startsWith("Store") }

internal fun isPotentialAppendFunction(signature: GoNamedSignatureOwner): Boolean =
    signature.name.orEmpty().let { it == "append" || it.startsWith("Add") || it.startsWith("Append") || it.startsWith("Push") || it.startsWith("Put") }

/** Test assertions and checks that stop on an error: `require.NoError`, `assert.Nil`, `check(err)`, `must(...)`. */
internal fun isPotentialErrorChecker(signature: GoNamedSignatureOwner): Boolean =
    signature.lowerName().let { it.contains("noerror") || it.contains("nil") || it.contains("check") || it.contains("must") || it.contains("fatal") }

/** Whether the type, or the pointer to it, has a Close method, as far as the file's declarations show. */
internal fun GoType.implementsClose(file: GoFile): Boolean {
    val typeName = getTypeName(this) ?: return false
    if (typeName in KNOWN_CLOSERS) return true
    val underlying = GoPsiImplUtil.unwrapGoParType(getUnderlyingType(file as com.intellij.psi.PsiElement))
    if (underlying is GoInterfaceType) return underlying.text.contains(Regex("\\bClose\\s*\\("))
    val localName = typeName.substringAfterLast('.')
    return PsiTreeUtil.findChildrenOfType(file, GoMethodDeclaration::class.java).any { method ->
        method.name == "Close" && method.receiverType?.let { getTypeName(it) } == localName
    }
}

private val KNOWN_CLOSERS = setOf(
    "os.File", "net.Conn", "net.Listener", "net.TCPConn", "net.UDPConn", "sql.DB", "sql.Rows", "sql.Stmt", "sql.Tx", "sql.Conn",
    "io.ReadCloser", "io.WriteCloser", "io.ReadWriteCloser", "io.Closer", "gzip.Reader", "gzip.Writer", "zip.ReadCloser",
)

internal object GoDfaResourceLeakAnalysisInferResourceLeaksHandleCallClosure1x3 : (ResourceState) -> Boolean {
    override fun invoke(state: ResourceState): Boolean = state != ResourceState.INVALID
}

internal object GoDfaResourceLeakAnalysisInferResourceLeaksProcessStopExecutionStmtClosure1x1 : (ResourceState) -> Boolean {
    override fun invoke(state: ResourceState): Boolean = state != ResourceState.INVALID
}

internal object GoDfaResourceLeakAnalysisInferResourceLeaksAfterBlockClosure1x1 : (ResourceState) -> Boolean {
    override fun invoke(state: ResourceState): Boolean = state == ResourceState.OPEN
}

internal object GoDfaResourceLeakAnalysisInferResourceLeaksProcessFunctionExitClosure1x1 : (ResourceState) -> Boolean {
    override fun invoke(state: ResourceState): Boolean = state == ResourceState.OPEN
}
