package org.jetbrains.completion.full.line.impl.settings.ui

import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI
import com.intellij.ml.inline.completion.impl.configuration.ui.FullLineCompletionSettingsUI.LocalKitState
import com.intellij.openapi.fileTypes.PlainTextLanguage
import com.intellij.openapi.util.registry.Registry
import org.jetbrains.completion.full.line.settings.FullLineSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class FullLineCompletionSettingsUIImplTest {
  @Test
  fun `the local settings find a language's model on this machine and a download request turns the language on`(@TempDir dir: Path) {
    host.Host.openProject(dir)
    val folder = Files.createDirectories(dir.resolve("models/text-common-1"))
    Files.writeString(folder.resolve("schema.json"), """
      {"name": "text-common", "version": "1", "languages": ["TEXT"], "bpe": {"path": "vocab.json"},
       "binary": {"path": "model.bin"}, "native": {"binary": "server", "sign": "server.sig"}}
    """.trimIndent())
    Files.writeString(folder.resolve("vocab.json"), """["the", " fox"]""")
    for (name in listOf("model.bin", "server", "server.sig")) Files.writeString(folder.resolve(name), "")
    Registry.get("full.line.models.dir").setValue(dir.resolve("models").toString())
    val langState = FullLineSettings.getInstance().getLangState(PlainTextLanguage.INSTANCE)
    try {
      val ui = FullLineCompletionSettingsUI.EP_NAME.extensionList.single()
      val name = PlainTextLanguage.INSTANCE.displayName
      langState.enabled = false
      ui.triggerDownload(name, listOf(name))
      assertTrue(langState.enabled)
      assertEquals(LocalKitState.READY, ui.getLocalKitState(name))
      assertEquals("", ui.getTableStatusText(name))
      assertEquals(LocalKitState.UNKNOWN, ui.getLocalKitState("No such language"))
    }
    finally {
      langState.enabled = true
      Registry.get("full.line.models.dir").resetToDefault()
    }
  }
}
