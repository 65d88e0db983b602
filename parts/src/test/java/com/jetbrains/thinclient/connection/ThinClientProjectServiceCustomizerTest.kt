package com.jetbrains.thinclient.connection

import com.intellij.openapi.fileEditor.FileEditorManager
import com.jetbrains.rdclient.fileEditors.TestFrontendFileEditorManager
import host.Host
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ThinClientProjectServiceCustomizerTest {
  @Test
  fun `a headless project gets the frontend's test editor manager`(@TempDir dir: Path) {
    // the tests run headless (java.awt.headless)
    val project = Host.openProject(dir)
    assertInstanceOf(TestFrontendFileEditorManager::class.java, FileEditorManager.getInstance(project))
  }
}
