/*
 * Runs the start of a full IDE for an action event's project as a suspending block that takes a
 * coroutine scope. Any IllegalStateException is rethrown through a helper that hands back the same
 * instance. A companion holds a string built by a per-character XOR routine.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.CoroutineScope

internal class OpenFullIdeFromEmbeddedFrontendProcessActionActionPerformedClosure1x1(
    private val action: OpenFullIdeFromEmbeddedFrontendProcessAction,
    private val e: AnActionEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            action.startFullIde(e.getProject())
        } catch (e: IllegalStateException) {
            // passException returns its argument, so callers see the original exception with its
            // original stack trace.
            throw passException(e)
        }
    }

    companion object {
        private val errorMessage: String = decrypt("").intern()

        // XORs each char with 17 and a key that repeats every 7 positions
        private fun decrypt(encryptedMessage: String): String {
            val chars = encryptedMessage.toCharArray()
            for (i in chars.indices) {
                val key = when (i % 7) {
                    0 -> 37
                    1 -> 30
                    2 -> 'h'.code
                    3 -> 19
                    4 -> 20
                    5 -> 16
                    else -> 33
                }
                // XOR undoes itself, so running the routine twice returns the input. At index 7
                // the key is 37 again, because 7 % 7 is 0.
                val xorWithFixedKey = chars[i].code xor (0x11 xor key)
                chars[i] = xorWithFixedKey.toChar()
            }

            // The output has one char for each input char, so its length matches the input's.
            return String(chars)
        }

        private fun passException(e: IllegalStateException): IllegalStateException {
            return e
        }
    }
}
