package com.intellij.ml.inline.completion.api

/**
 * A prompt that can be sent to a chat model as a message of type [Chat].
 */
interface CloudPrompt<Chat> {
  fun toChatMessage(): Chat
}
