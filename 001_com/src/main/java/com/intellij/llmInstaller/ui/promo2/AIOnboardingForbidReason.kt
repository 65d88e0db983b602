package com.intellij.llmInstaller.ui.promo2

/**
 * Why the onboarding promo may not be shown. A reason that may pass soon is retried at once; the reasons of
 * `mustRetryAfterRestart` wait for the next start; every other reason is fatal: the promo is never shown.
 */
enum class AIOnboardingForbidReason(val isAllowedToRetryNow: Boolean = false) {
  RemoteDev,
  CommunityEdition,
  Delayed,
  DelayedProject,
  MarkerFilePresent,
  LicenseFacadeFail(isAllowedToRetryNow = true),
  NoValidIdeLicense,
  NewUser,
  China,
  PerpetualLicense,
  AIDisabledByCompany,
  JBAccountServiceFail(isAllowedToRetryNow = true),
  ConnectionFailure(isAllowedToRetryNow = true),
  ValidAiLicense,
}
