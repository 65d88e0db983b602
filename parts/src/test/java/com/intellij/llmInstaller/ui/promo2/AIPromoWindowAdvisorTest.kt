package com.intellij.llmInstaller.ui.promo2

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.ThreeState
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import standin.RemoteConfigStandIn
import java.nio.file.Files
import java.nio.file.Path

// The onboarding promo: who is in its audience with the host's licence and account stand-ins, the remote allow-list,
// the advisor's decision and the window.
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class AIPromoWindowAdvisorTest {
  private val dir: Path = Files.createTempDirectory("promo-test")
  private lateinit var project: Project
  private val config = RemoteConfigStandIn()
  private val stateService get() = ApplicationManager.getApplication().service<AIPromoWindowAdvisorStateService>()

  @BeforeAll
  fun start() {
    project = Host.openProject(dir)
    Registry.get("llmi.remote.config.url").setValue(config.url)
  }

  @AfterAll
  fun stop() {
    config.close()
    dir.toFile().deleteRecursively()
  }

  @Test
  fun `the licence stand-in holds no licence, so the audience check forbids the promo`() = runBlocking {
    assertEquals(AIOnboardingForbidReason.LicenseFacadeFail, isPromoForbiddenGlobal(1))
    assertNull(isPromoForbiddenProject(project))
    Files.createFile(dir.resolve(".noai"))
    try {
      assertEquals(AIOnboardingForbidReason.MarkerFilePresent, isPromoForbiddenProject(project))
    }
    finally {
      Files.delete(dir.resolve(".noai"))
    }
  }

  @Test
  fun `the remote list enables the promo only for the products it names`() = runBlocking {
    config.lists["products-promo"] = listOf("XX", " iu ")
    assertEquals(RemoteFeatureDisablerVerdict.Enabled, promoRemoteRestrictionVerdict())
    config.lists["products-promo"] = listOf("XX")
    assertEquals(RemoteFeatureDisablerVerdict.Disabled, promoRemoteRestrictionVerdict())
    config.lists.remove("products-promo")
    assertEquals(RemoteFeatureDisablerVerdict.AccessError, promoRemoteRestrictionVerdict())
    Registry.get("llmi.remote.config.url").setValue("http://127.0.0.1:1")
    try {
      assertEquals(RemoteFeatureDisablerVerdict.AccessError, promoRemoteRestrictionVerdict())
    }
    finally {
      Registry.get("llmi.remote.config.url").setValue(config.url)
    }
  }

  @Test
  fun `with a stored verdict and the product listed the advisor decides to show, and the window shows`() {
    val advisor = AIPromoWindowAdvisor.getInstance()
    config.lists["products-promo"] = listOf("IU")
    runBlocking { advisor.forceShowNextTime() }
    advisor.restart()
    Thread.sleep(1_000) // the restart drops the verdict being worked out at start
    advisor.maybeShowWindow(project)
    val deadline = System.currentTimeMillis() + 20_000
    while (stateService.state.lastMileAttempts == 0 && System.currentTimeMillis() < deadline) Thread.sleep(100)
    // every check passed; without a display the window itself is not opened by the advisor
    assertEquals(1, stateService.state.lastMileAttempts)
    assertEquals(ThreeState.YES, stateService.state.shouldShowNextTime)

    Host.answers.addLast("Let's go")
    showPromoWindowUi(project)
    assertTrue(Host.shown.any { it.startsWith("dialog ") && "Meet AI Assistant" in it && "[Let's go]" in it }, Host.shown.toString())
    assertTrue(stateService.state.wasShown)
  }
}
