/*
 * Decides whether the AI onboarding promo may be shown and whether the Junie feature is available,
 * returning the first AIOnboardingForbidReason that blocks the promo or null when it is allowed.
 * Each check runs inside AIPromoWindowStatistics.executeStateCalculation under its own
 * PromoNotShownReason; a failing check sets a FailureDescriptor on the given context and returns
 * from the whole enclosing function. The global checks share one licensing facade and the current
 * product license, fetched early, so they must keep their order. The isFatal extension then sorts
 * a returned reason by whether the promo may come back later.
 */
package com.intellij.llmInstaller.ui.promo2

import com.intellij.ide.Region
import com.intellij.ide.RegionSettings
import com.intellij.idea.AppMode
import com.intellij.llmInstaller.isAndroidStudio
import com.intellij.llmInstaller.api.AiDisabledProjectMarkerService
import com.intellij.llmInstaller.ui.promo2.AIPromoWindowStatistics.PromoNotShownReason
import com.intellij.openapi.application.InitialConfigImportState
import com.intellij.openapi.application.ex.ApplicationInfoEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.ui.JBAccountInfoService
import com.intellij.util.PlatformUtils
import com.intellij.util.application
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

private val log = logger<AIOnboardingAudience>()

/**
 * Same as isJunieAvailableIncludingRemoteDev, except that a remote dev host always gets false.
 */
fun isJunieAvailable(): Boolean {
  if (AppMode.isRemoteDevHost()) {
    return false
  }
  return isJunieAvailableIncludingRemoteDev()
}

fun isJunieAvailableIncludingRemoteDev(): Boolean {
  // Android Studio is accepted before the prefix lookup, so its own prefix needs no entry in the
  // list.
  if (isAndroidStudio) {
    return true
  }
  val allowedIdePrefixes = listOf(
    "idea", "Python", "WebStorm", "GoLand", "PhpStorm", "RustRover", "Ruby", "CLion", "Rider",
  )
  // Exact, case-sensitive match on the platform prefix; a prefix not in the list, such as
  // "AndroidStudio" outside Android Studio, gives false.
  return PlatformUtils.getPlatformPrefix() in allowedIdePrefixes
}

/**
 * Runs the per-project checks: the marker file lookup first, on the IO dispatcher, then the
 * project-level delay verdict. Returns the first reason found, or null when neither applies.
 */
internal suspend fun isPromoForbiddenProject(project: Project): AIOnboardingForbidReason? {
  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.MarkerFilePresent) {
    val hasMarkerFile = withContext(Dispatchers.IO) {
      AiDisabledProjectMarkerService.getInstance().findMarkerFile(project) != null
    }
    if (hasMarkerFile) {
      log.info("No promo: marker file present")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.MarkerFilePresent
    }
  }

  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.DelayedProject) {
    val isDelayed = AIOnboardingPromoDelayer.shouldDelayPromo(project)
    if (isDelayed is AIOnboardingPromoDelayerVerdict.Delay) {
      log.info("No promo: project delayed promo (reason: ${isDelayed.source})")
      it.set(AIPromoWindowStatistics.FailureDescriptor(isDelayed.source))
      return AIOnboardingForbidReason.DelayedProject
    }
  }
  return null
}

/**
 * Checks run in a fixed order and stop at the first failure; attempt is only logged. Cheap local
 * checks come first, and the network license fetch comes last.
 */
internal suspend fun isPromoForbiddenGlobal(attempt: Int): AIOnboardingForbidReason? {
  log.info("Checking if promo is forbidden (attempt $attempt)")

  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.RemoteDev) {
    if (AppMode.isRemoteDevHost() || PlatformUtils.isJetBrainsClient()) {
      log.info("No promo: remote dev or JetBrains Client")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.RemoteDev
    }
  }

  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.CommunityEdition) {
    if (PlatformUtils.isCommunityEdition() || PlatformUtils.getPlatformPrefix() == "AndroidStudio") {
      log.info("No promo: community or AS")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.CommunityEdition
    }
  }

  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.Delayed) {
    val isDelayed = AIOnboardingPromoDelayer.shouldDelayPromo()
    if (isDelayed is AIOnboardingPromoDelayerVerdict.Delay) {
      log.info("No promo: delayed promo (reason: ${isDelayed.source})")
      it.set(AIPromoWindowStatistics.FailureDescriptor(isDelayed.source))
      return AIOnboardingForbidReason.Delayed
    }
  }

  // The block's last value becomes licensingFacade, which is non-null from here on because a null
  // result returns LicenseFacadeFail.
  val licensingFacade = AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.LicenseFacadeFail) { ctx ->
    awaitAndGetLicensingFacade() ?: run {
      log.warn("LicensingFacade is null")
      ctx.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.LicenseFacadeFail
    }
  }
  val currentProductLicense = AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.NoValidIdeLicense) {
    // Looks up the license for the running product's own code; the later company and AI-license
    // checks need it.
    val cpl = licensingFacade.productLicenses.get(licensingFacade.platformProductCode)
    val licenseExpirationDate = licensingFacade.getLicenseExpirationDate()
    // a missing expiration date counts as an invalid license
    if (licenseExpirationDate?.before(Date()) != false || cpl == null) {
      log.info("No promo: no valid license")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.NoValidIdeLicense
    }
    cpl
  }


  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.NewUser) {
    val isTrialUser = licensingFacade.isEvaluationLicense()
    val isActuallyActivated = licensingFacade.licensedTo != null
    // Blocks only an imported-fresh user who holds a real, non-trial activated license; a new user
    // on an evaluation license still passes.
    if (InitialConfigImportState.isNewUser() && !isTrialUser && isActuallyActivated) {
      log.info("No promo: new user")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.NewUser
    }
  }

  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.China) {
    val region = RegionSettings.getRegion()
    if (region == Region.CHINA) {
      log.info("No promo: China")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.China
    }
  }

  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.PerpetualLicense) {
    // Date in milliseconds of the current major release build, used to ask whether a perpetual
    // license covers this version; EAP builds skip this block.
    val majorReleaseBuild = ApplicationInfoEx.getInstanceEx().getMajorReleaseBuildDate().time
    if (licensingFacade.isPerpetualForProduct(majorReleaseBuild) && !application.isEAP) {
      log.info("No promo: perpetual license")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.PerpetualLicense
    }
  }

  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.AIDisabledByCompany) {
    // Applies only to non-personal licenses whose facade carries metadata, so a personal license
    // or absent metadata never triggers it.
    if (!currentProductLicense.isPersonal && licensingFacade.metadata != null && !licensingFacade.ai_enabled) {
      log.info("No promo: AI disabled by company")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.AIDisabledByCompany
    }
  }

  val jbaccService = AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.JBAccountServiceFail) {
    JBAccountInfoService.getInstance() ?: run {
      log.info("JBAccountInfoService is null")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.JBAccountServiceFail
    }
  }

  // A logged-out evaluator ends the checks here with null, so no AI license fetch is attempted.
  if (jbaccService.userData == null && licensingFacade.isEvaluationLicense()) {
    log.info("User is not logged in and is evaluator, other checks don't make sense, skipping, promo is allowed")
    return null
  }

  // Any null from the fetch, including unit-test mode, errors, auth required, declined or failed
  // requests, is reported as ConnectionFailure.
  val aiLicenses = AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.ConnectionFailure) {
    getLicensesForProductCode("AIP") ?: run {
      log.info("No promo: failed to fetch AI licenses")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.ConnectionFailure
    }
  }

  // Example: a personal IDE license with a COMPANY AI license gives true == false, so that license
  // is skipped; UNKNOWN licensee types never match.
  AIPromoWindowStatistics.executeStateCalculation(PromoNotShownReason.ValidAiLicense) {
    // an AI license is relevant when its licensee kind matches the IDE license (personal vs. company)
    val relevantAiLicense = aiLicenses.firstOrNull { license ->
      license.licenseeType() != JBAccountInfoService.LicenseeType.UNKNOWN && currentProductLicense.isPersonal == (license.licenseeType() != JBAccountInfoService.LicenseeType.COMPANY)
    }
    if (relevantAiLicense != null) {
      log.info("No promo: found relevant AI license ($relevantAiLicense)")
      it.set(AIPromoWindowStatistics.FailureDescriptor())
      return AIOnboardingForbidReason.ValidAiLicense
    }

  }

  log.info("Completed: promo is allowed")
  return null
}

private suspend fun getLicensesForProductCode(productCode: String): List<JBAccountInfoService.JbaLicense>? {
  // Returns null in unit tests, which the caller turns into ConnectionFailure.
  if (application.isUnitTestMode) {
    log.warn("Skipping license fetching in unit tests")
    return null
  }
  return JBAccountInfoService.getInstance()?.let { service ->
    val maybeLicenses = try {
      withContext(Dispatchers.IO) {
        service.getAvailableLicenses(productCode).await()
      }
    } catch (ce: CancellationException) {
      throw ce
    } catch (t: Throwable) {
      log.error("Failed to get licenses for $productCode", t)
      // Returns null from getLicensesForProductCode itself, not just from the try expression.
      return null
    }
    // Only a LicenseList result yields licenses; every other result type is logged and mapped to
    // null.
    return when (maybeLicenses) {
      is JBAccountInfoService.LicenseListResult.LicenseList -> maybeLicenses.licenses()
      JBAccountInfoService.AuthRequired -> {
        log.warn("License request failed: auth required")
        null
      }
      is JBAccountInfoService.LicenseListResult.RequestDeclined -> {
        log.warn("License request denied: code ${maybeLicenses.errorCode()}, ${maybeLicenses.message()}")
        null
      }
      is JBAccountInfoService.LicenseListResult.RequestFailed -> {
        log.warn("Failed to get licenses for $productCode: ${maybeLicenses.errorMessage()}")
        null
      }
      else -> {
        log.error("Unknown LicenseListResult: $maybeLicenses")
        null
      }
    }
  } ?: run {
    // Reached when the service instance is null, as the let block is skipped.
    log.error("JBAccountInfoService is null")
    null
  }
}

/**
 * Reasons that do not stop the promo for good but are checked again only after an IDE restart.
 */
private val mustRetryAfterRestart = listOf(
  AIOnboardingForbidReason.Delayed,
  AIOnboardingForbidReason.DelayedProject,
  AIOnboardingForbidReason.NoValidIdeLicense
)

/** A fatal reason stops the promo for good; one that must wait for a restart or may be retried now is not fatal. */
internal val AIOnboardingForbidReason.isFatal: Boolean
  get() = !isAllowedToRetryNow && this !in mustRetryAfterRestart
