package com.intellij.ssh

import java.io.InputStream

/** How a sudo dialogue ended, and the watched stream with the bytes read ahead put back in front. */
data class SudoPromptFiniteStateMachineResult(
  val success: Boolean,
  val inputStreamWithInitialOutputPassedToReturnValue: InputStream,
)
