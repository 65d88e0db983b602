/*
 * Wraps a LinkConnectionFlow as a BridgeApi: the label is a flow name read once in the
 * constructor, and connect forwards to the flow's suspending connect. The companion builds a
 * message string once, when the class loads, and the constructor uses it for the null check on
 * flow. start and readStringField read fields of this object through ReflectiveAccess by numeric
 * id and key. start can also drive connect with a continuation the caller supplies, without the
 * usual suspend syntax.
 */
@file:Suppress("UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.runtime.access.ReflectiveAccess
import com.jetbrains.thinclient.link.LinkConnectionFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics

class LinkConnection(
  key: Long,
  private val flow: LinkConnectionFlow
) : BridgeApi {

  companion object {
    /**
     * Built once during class initialization, so it is ready before the init block of any instance
     * uses it.
     */
    private val nullMessage: String = decodeNullMessage()

    // Decodes the message in place with a rolling XOR key.
    private fun decodeNullMessage(): String {
      val chars = "".toCharArray()
      val length = chars.size
      var index = 0
      var limit = length
      val buffer = chars
      val seed = 16
      // State 0 processes one character and state 1 checks whether index has reached limit; the
      // loop alternates between them until the buffer is done.
      var state = if (length <= 1) 0 else 1
      while (true) {
        if (state == 0) {
          var mask = seed
          var source = buffer
          var position = index
          while (true) {
            val target = source
            val targetIndex = position
            val currentMask = mask
            val ch = source[position]
            val keyByte = when (index % 7) {
              0 -> 59
              1 -> 30
              2 -> 59
              3 -> 8
              4 -> 98
              5 -> 112
              else -> 96
            }
            // The character is XORed with the seed and a key byte picked by index modulo 7, so the
            // key repeats every seven characters.
            target[targetIndex] = (ch.code xor (currentMask xor keyByte)).toChar()
            index++
            if (seed != 0) break
            mask = seed
            source = buffer
            position = seed
          }
          state = 1
          continue
        }
        val remaining = limit
        limit = remaining
        if (remaining <= index) {
          return (String(buffer) as java.lang.String).intern()
        }
        state = 0
      }
    }
  }

  private val name: String

  init {
    Intrinsics.checkNotNullParameter(flow, nullMessage)
    // The name comes from the LinkConnectionFlow held in the field that ReflectiveAccess resolves
    // from the fixed id and the constructor key, read at construction time.
    name = (ReflectiveAccess.field(-7685881992775681556L, key).get(this) as LinkConnectionFlow).name
  }

  override val label: String get() = name

  override suspend fun connect() = flow.connect()

  @Throws(IllegalAccessException::class)
  fun readStringField(keyHigh: Char, keyMiddle: Int, keyLow: Int): String {
    return ReflectiveAccess.field(
      6386177601434157826L,
      (keyHigh.code.toLong() shl 48) or (keyMiddle.toLong() shl 32 ushr 16) or (keyLow.toLong() shl 48 ushr 48),
    ).get(this) as String
  }

  // Returns COROUTINE_SUSPENDED when connecting suspends, Unit otherwise.
  fun start(continuation: Continuation<*>, key: Long): Any? {
    // For a non-negative key, a null guard state ends the call with Unit before connect is
    // reached.
    var result: Any? = FlowGuard.state()
    if (key >= 0L) {
      if (result == null) {
        return Unit
      }
      val connectionFlow = ReflectiveAccess.field(7106680895504928282L, key).get(this) as LinkConnectionFlow
      // Calls the suspending connect() with the caller's continuation.
      result = (connectionFlow::connect as (Continuation<*>) -> Any?).invoke(continuation)
    }
    // Any other outcome returns Unit, including a negative key whose guard state is not
    // COROUTINE_SUSPENDED.
    if (result == COROUTINE_SUSPENDED) {
      return result
    } else {
      return Unit
    }
  }
}
