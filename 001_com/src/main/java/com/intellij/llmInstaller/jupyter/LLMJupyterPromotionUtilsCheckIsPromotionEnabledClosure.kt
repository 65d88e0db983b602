package com.intellij.llmInstaller.jupyter

import com.intellij.llmInstaller.Enterprise

/** Works out in the background whether the user is an Enterprise user, for the next check of the notebook promotion. */
internal class LLMJupyterPromotionUtilsCheckIsPromotionEnabledClosure : suspend () -> Unit {
  override suspend fun invoke() {
    LLMJupyterPromotionUtils.isEnterpriseUser = Enterprise.isEnterpriseUser
  }
}
