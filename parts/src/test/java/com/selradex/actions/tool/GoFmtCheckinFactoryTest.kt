package com.selradex.actions.tool

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vcs.changes.CommitContext
import com.intellij.openapi.vcs.checkin.CheckinHandler
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory
import com.intellij.openapi.vcs.checkin.CommitCheck
import com.intellij.openapi.vcs.checkin.CommitInfo
import com.intellij.openapi.vfs.LocalFileSystem
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import javax.swing.JCheckBox
import kotlin.io.path.readText
import kotlin.io.path.writeText

/**
 * The commit panel's "Go fmt" option turns the commit check on; the check runs go fmt on the committed Go files, which
 * needs the project's Go SDK: the SDK service refuses at the licence check, so the commit stops there, files untouched.
 */
class GoFmtCheckinFactoryTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the go fmt commit check is switched by its option and stops at the licence check`() {
    val source = "package main\nfunc main(){println( 1 )}\n"
    val main = dir.resolve("main.go").also { it.writeText(source) }
    val project = host.Host.openProject(dir)
    val factory = ExtensionPointName<CheckinHandlerFactory>("com.intellij.checkinHandlerFactory").extensionList.single { it is GoFmtCheckinFactory }
    val handler = factory.createHandler(object : CheckinProjectPanel {
      override fun getProject(): Project = project
    }, CommitContext())
    val check = handler as CommitCheck
    assertEquals(CommitCheck.ExecutionOrder.MODIFICATION, check.executionOrder)
    assertFalse(check.isEnabled())

    val option = (handler as CheckinHandler).beforeCheckinConfigurationPanel
    (option.component as JCheckBox).isSelected = true
    option.saveState()
    assertTrue(check.isEnabled())

    val file = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(main)!!
    val error = runCatching {
      runBlocking { check.runCheck(object : CommitInfo { override val committedChanges = listOf(Change(file)) }) }
    }.exceptionOrNull()
    assertTrue(error?.message?.contains("licensed product") == true, error.toString())
    assertEquals(source, main.readText())
  }
}
