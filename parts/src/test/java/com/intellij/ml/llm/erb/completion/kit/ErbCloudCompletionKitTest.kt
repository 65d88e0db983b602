package com.intellij.ml.llm.erb.completion.kit

import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.openapi.util.registry.Registry
import org.jetbrains.plugins.ruby.erb.ErbLanguage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ErbCloudCompletionKitTest {
  @Test
  fun `the ERB kit collects similar chunks unless the registry names another strategy`(@TempDir dir: Path) {
    host.Host.openProject(dir)
    val kit = CloudCompletionLanguageKit[ErbLanguage.INSTANCE]!!
    assertEquals("FullLineRag", kit.contextCollector.id)
    Registry.get("completion.cloud.context.strategy.erb").setValue("Recent")
    try {
      assertEquals("Recent", kit.contextCollector.id)
    }
    finally {
      Registry.get("completion.cloud.context.strategy.erb").resetToDefault()
    }
  }
}
