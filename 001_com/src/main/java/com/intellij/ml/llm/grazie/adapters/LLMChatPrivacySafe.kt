package com.intellij.ml.llm.grazie.adapters

import ai.grazie.model.llm.chat.v5.LLMChat
import com.intellij.ml.llm.privacy.PSString

/**
 * A chat built only from privacy-checked strings, so it may be sent to a model.
 */
class LLMChatPrivacySafe internal constructor(val chat: LLMChat)

class PrivacySafeChatBuilder internal constructor() {
  private val messages = mutableListOf<LLMChat.Message>()

  fun system(text: PSString) {
    messages += LLMChat.Message(LLMChat.Role.SYSTEM, text.unwrap())
  }

  fun user(text: PSString) {
    messages += LLMChat.Message(LLMChat.Role.USER, text.unwrap())
  }

  internal fun build(): LLMChatPrivacySafe = LLMChatPrivacySafe(LLMChat(messages.toList()))
}

fun LLMChat.Companion.buildPrivacySafe(block: PrivacySafeChatBuilder.() -> Unit): LLMChatPrivacySafe =
  PrivacySafeChatBuilder().apply(block).build()
