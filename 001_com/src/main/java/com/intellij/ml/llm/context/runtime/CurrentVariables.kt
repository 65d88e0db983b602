package com.intellij.ml.llm.context.runtime

import com.intellij.ml.llm.privacy.PSString
import com.intellij.xdebugger.frame.XCompositeNode
import com.intellij.xdebugger.frame.XValueChildrenList
import com.intellij.xdebugger.impl.XDebugSessionImpl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

private const val VARIABLES_TIMEOUT_MS = 1000L

/**
 * The names of the variables the current stack frame sees, one a line. Null when the session is not suspended, the
 * debugger reports an error, lists no variables, or does not finish the list in time.
 */
suspend fun XDebugSessionImpl.collectCurrentVariables(): PSString? {
  val frame = currentStackFrame ?: return null
  val names = mutableListOf<String>()
  val done = CompletableDeferred<Boolean>()
  frame.computeChildren(object : XCompositeNode {
    override fun addChildren(children: XValueChildrenList, last: Boolean) {
      synchronized(names) { for (i in 0 until children.size()) names += children.getName(i) }
      if (last) done.complete(true)
    }

    override fun setErrorMessage(errorMessage: String) {
      done.complete(false)
    }
  })
  if (withTimeoutOrNull(VARIABLES_TIMEOUT_MS) { done.await() } != true) return null
  return synchronized(names) { names.takeIf { it.isNotEmpty() }?.joinToString("\n")?.let(::PSString) }
}
