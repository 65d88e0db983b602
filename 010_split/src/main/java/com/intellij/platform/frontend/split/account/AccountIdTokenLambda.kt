// SuspendLambda and Result.value are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.account

import com.intellij.ide.support.reflect.ReflectHelper
import com.intellij.ui.JBAccountInfoService
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * A suspend lambda that retrieves a raw JBA ID token from the [JBAccountInfoService]
 * obtained for its owner.
 *
 * Fields and methods are reached through [ReflectHelper] by numeric keys.
 */
internal class AccountIdTokenLambda(
  @JvmField val owner: IdTokenRequester,
  continuation: Continuation<in AccountIdTokenLambda>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<in String>, Any?> {

  @JvmField
  var label: Int = 0

  public override fun invokeSuspend(resumed: Result<Any?>): Any? {
    val l = 116758501233139L
    val guard = IdTokenRequester.guard()
    COROUTINE_SUSPENDED
    if (guard != null) {
      when (ReflectHelper.field(-7732986294700836648L, l).getInt(this)) {
        0 -> resumed.getOrThrow()
        else -> throw IllegalStateException(unexpectedStateMessage)
      }
    }
    val args = ReflectHelper.args(ReflectHelper.field(-7733095068672977912L, l).get(this))
    val method = ReflectHelper.method(-7735200946002056473L, l)
    val service = (try {
      method.invoke(null, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }) as JBAccountInfoService
    return service.idToken
  }

  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return AccountIdTokenLambda(
      ReflectHelper.field(1809523491548142010L, 93692360793153L).get(this) as IdTokenRequester,
      completion as Continuation<in AccountIdTokenLambda>,
    )
  }

  /** Creates a fresh instance for [scope] and runs it with [Unit] as the initial result. */
  fun launchLambda(scope: CoroutineScope, continuation: Continuation<*>, key: Long): Any? {
    val args = ReflectHelper.args(scope, continuation)
    val method = ReflectHelper.method(6293535858505591141L, key)
    val created = (try {
      method.invoke(this, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }) as AccountIdTokenLambda
    val resumeArgs = ReflectHelper.args(Unit)
    val resumeMethod = ReflectHelper.method(6293620118586819287L, key)
    return try {
      resumeMethod.invoke(created, *resumeArgs)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  override fun invoke(scope: CoroutineScope, continuation: Continuation<in String>): Any? {
    val l = 62298409140425L
    val args = ReflectHelper.args(scope, continuation, l xor 0x396daa3c52c0L)
    val method = ReflectHelper.method(402998769956473451L, l)
    return try {
      method.invoke(this, *args)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  private companion object {
    /** Message for a label that is not a known state; decoded when the class is initialized. */
    private val unexpectedStateMessage: String = run {
      val chars = "".toCharArray()
      var index = 0
      do {
        val key = when (index % 7) {
          0 -> 3
          1 -> 78
          2 -> 109
          3 -> 123
          4 -> 8
          5 -> 7
          else -> 112
        }
        chars[index] = (chars[index].code xor (51 xor key)).toChar()
        index++
      } while (index < chars.size)
      String(chars).intern()
    }
  }
}
