/** AI client library stand-in: profile ids of the regional completion models. */
package ai.grazie.model.llm.profile

object AlibabaProfileIDs {
  object Completion {
    val codeCompletion: LLMProfileID = LLMProfileID("alibaba-code-completion")
  }
}
