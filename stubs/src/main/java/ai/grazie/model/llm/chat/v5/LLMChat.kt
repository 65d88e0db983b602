/** AI client library stand-in: a chat to send to a model, its messages in order. */
package ai.grazie.model.llm.chat.v5

data class LLMChat(val messages: List<Message>) {
  data class Message(val role: Role, val content: String)

  enum class Role { SYSTEM, USER, ASSISTANT }

  companion object
}
