package com.intellij.llmInstaller.ui.promo2

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.extensions.ExtensionPointName
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.GraphicsEnvironment
import java.nio.file.Files

// The advisor's preheat: registered as an application-initialized listener, which the launcher runs at start;
// a headless session skips it, a session with a display creates the advisor once.
class AIPromoWindowAdvisorPreheatTest {
  @Test
  fun `the launcher runs the preheat at start unless the session is headless`() {
    val dir = Files.createTempDirectory("preheat-test")
    Host.openProject(dir)
    Host.awaitIdle()
    val point = "com.intellij.applicationInitializedListener"
    assertTrue(Host.extensionRecords(point).any { it.attributes["implementation"] == AIPromoWindowAdvisorPreheat::class.java.name })
    val preheats = ExtensionPointName<ApplicationInitializedListener>(point).extensionList.filterIsInstance<AIPromoWindowAdvisorPreheat>()
    val ran = PropertiesComponent.getInstance().getBoolean("RunOnceActivity.AIPromoWindowAdvisorPreheat", false)
    val headless = GraphicsEnvironment.isHeadless()
    assertEquals(if (headless) 0 else 1, preheats.size)
    assertEquals(!headless, ran)
    dir.toFile().deleteRecursively()
  }
}
