/*
 * Drives a sudo password exchange by matching known byte patterns at the start of the stream.
 * doWork fills a small buffer, and processPromptCases checks it against the patterns for the
 * current state: a full match consumes the pattern and runs its handler, a partial match waits for
 * more bytes, and no match ends the run. Unconsumed bytes are pushed back into a
 * PrependingInputStream, which becomes the result stream.
 */
package com.intellij.ssh

import java.io.InputStream
import java.io.OutputStream
import org.jetbrains.annotations.VisibleForTesting

@VisibleForTesting
class SudoPromptFiniteStateMachine(
  val outputStream: OutputStream,
  inputStream: InputStream,
  private val hasPty: Boolean,
  runViaSudoInfo: RunViaSudoInfo,
  private val passwordProvider: PasswordStringProvider
) {
  private val sudoPromptBytes = runViaSudoInfo.sudoPrompt.toByteArray(Charsets.US_ASCII)
  private val successBoundaryBytes = runViaSudoInfo.successBoundary.toByteArray(Charsets.US_ASCII)
  private var state = State.MaybeAskPassword
  private val prependingInputStream = PrependingInputStream(inputStream)
  /**
   * Sized to the longest pattern, so any pattern can match fully before the buffer fills.
   */
  private val readBuffer = ByteArray(maxOf(sudoPromptBytes.size, successBoundaryBytes.size, TRY_AGAIN.size))
  private var readBufferSize = 0

  private enum class State {
    MaybeAskPassword,
    MaybeTryAgain,
    Success,
    Terminated
  }

  fun doWork(): SudoPromptFiniteStateMachineResult {
    var wasPasswordProvidedAtLeastOnce = false
    loop@ while (state != State.Success && state != State.Terminated) {

      assert(readBufferSize < readBuffer.size) { "$readBufferSize < ${readBuffer.size}" }

      // Requests at least one byte, blocking if needed, but never more than is available or fits,
      // so it does not wait for data past a prompt.
      val numberOfBytesRead = prependingInputStream.read(
        readBuffer,
        readBufferSize,
        minOf(maxOf(1, prependingInputStream.available()), readBuffer.size - readBufferSize)
      )
      if (numberOfBytesRead < 0) {
        state = State.Terminated
        continue@loop
      }
      else {
        readBufferSize += numberOfBytesRead
      }

      when (state) {
        State.MaybeAskPassword -> processPromptCases(
          sudoPromptBytes to { handlePasswordPrompt(wasPasswordProvidedAtLeastOnce) },
          successBoundaryBytes to { handleSuccessBoundary() }
        )
        // The flag becomes true only after sudo rejects a password, so the next provide call is
        // told it is a retry.
        State.MaybeTryAgain -> processPromptCases(
          TRY_AGAIN to { handleTryAgain().also { wasPasswordProvidedAtLeastOnce = true } },
          successBoundaryBytes to { handleSuccessLine() }
        )
        State.Success, State.Terminated -> error("Bug. This line should not be executed.")
      }
    }

    // Returns leftover bytes to the stream so the caller reads them as command output.
    pushBackReadBuffer()

    return SudoPromptFiniteStateMachineResult(
      success = state == State.Success,
      inputStreamWithInitialOutputPassedToReturnValue = prependingInputStream
    )
  }

  /**
   * Example: for a pattern ABCD and a buffer holding ABC, all three bytes match and fill the
   * buffer, so the state stays and more bytes are read; if every case differs at some byte, the
   * state becomes Terminated.
   */
  private fun processPromptCases(vararg cases: Pair<ByteArray, () -> State>) {
    var shouldLookForMorePrompts = false
    for ((promptBytes, promptHandler) in cases) {
      val numberOfMatchingBytes = matchingBytesCount(readBuffer, promptBytes, readBufferSize)
      if (numberOfMatchingBytes == promptBytes.size) {
        // Drops the matched pattern before pushing the rest back, so handlers read the following
        // bytes directly.
        readBufferSize -= promptBytes.size
        System.arraycopy(readBuffer, promptBytes.size, readBuffer, 0, readBufferSize)
        pushBackReadBuffer()
        state = promptHandler()
        return
      }
      else if (numberOfMatchingBytes == readBufferSize) {
        shouldLookForMorePrompts = true
      }
    }
    if (!shouldLookForMorePrompts) {
      state = State.Terminated
    }
  }

  private fun matchingBytesCount(array1: ByteArray, array2: ByteArray, array1MaxIndex: Int): Int {
    val commonPrefixLength = minOf(array1MaxIndex, minOf(array1.size, array2.size))
    var i = 0
    while (i < commonPrefixLength && array1[i] == array2[i]) {
      i++
    }
    return i
  }

  /**
   * Walks from the end with addFirst, so bytes keep their order ahead of the unread stream.
   */
  private fun pushBackReadBuffer() {
    while (true) {
      readBufferSize--
      if (readBufferSize < 0) {
        break
      }
      prependingInputStream.prefix.addFirst(readBuffer[readBufferSize])
    }
    readBufferSize = 0
  }

  /**
   * End of stream reads as -1, which never equals a line-ending byte, so it also throws.
   */
  private fun expectByte(c: Char) {
    val actual = prependingInputStream.read().toByte()
    if (actual != c.code.toByte()) {
      throw IllegalStateException("Expected byte ${c.code}, got byte $actual ")
    }
  }

  /**
   * Here we got a sudo prompt.
   */
  private fun handlePasswordPrompt(wasPasswordProvidedAtLeastOnce: Boolean): State {
    // A null password ends the run as Terminated; otherwise the password and a newline are written
    // and flushed.
    return passwordProvider.provide(wasPasswordProvidedAtLeastOnce)?.let {
      outputStream.apply {
        write((it + "\n").toByteArray())
        flush()
      }
      // With a PTY, a CR LF pair must follow the written password and is consumed before matching
      // resumes.
      if (hasPty) {
        expectByte('\r')
        expectByte('\n')
      }
      State.MaybeTryAgain
    } ?: State.Terminated
  }

  /**
   * Here we saw a boundary that ensures that everything was written before that boundary is the result of a sudo command.
   */
  private fun handleSuccessBoundary(): State {
    if (hasPty) expectByte('\r')
    expectByte('\n')
    return State.Success
  }

  /**
   * Here we got Try Again line from sudo.
   */
  private fun handleTryAgain(): State {
    passwordProvider.previousPasswordWasWrong()
    if (hasPty) expectByte('\r')
    expectByte('\n')
    return State.MaybeAskPassword
  }

  private fun handleSuccessLine(): State {
    if (hasPty) expectByte('\r')
    expectByte('\n')
    return State.Success
  }
}
