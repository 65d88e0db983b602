// Stand-in of the data-science IDE's AI integration (not here): the application service that runs its AI agents.
// Nothing registers it in the launcher, so the parts take their paths for an IDE without it.
package com.intellij.dataspell.llm

import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow

interface DataSpellAIManager {
  enum class DataSpellAgentTypeExternal { TRANSFORM_DATA, LETS_PLOT_EDA }

  fun isDataSpellAgentAvailable(project: Project, agentType: DataSpellAgentTypeExternal): Boolean

  suspend fun invokeDataSpellAgent(project: Project, agentType: DataSpellAgentTypeExternal)

  fun isAiEnabled(project: Project): Boolean

  fun isAiEnabledFlow(project: Project): Flow<Boolean>

  suspend fun sendTextToChat(project: Project, text: String)
}
