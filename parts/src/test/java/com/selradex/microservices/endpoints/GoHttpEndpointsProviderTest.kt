package com.selradex.microservices.endpoints

import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.util.Disposer
import host.Host
import host.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

/** The Endpoints view over a Go module: its Go file is the provider's group; the front end stand-in finds no calls in it. */
class GoHttpEndpointsProviderTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the endpoints view lists the Go files of a Go module and the URL resolver covers them`() {
    Files.writeString(dir.resolve("go.mod"), "module example.com/hello\n\ngo 1.19\n")
    val main = Files.writeString(dir.resolve("main.go"),
                                 "package main\n\nimport \"net/http\"\n\nfunc main() {\n\thttp.HandleFunc(\"GET /hello/{name}\", nil)\n}\n")
    val project = Host.openProject(dir)
    try {
      assertTrue(Launcher.perform(project, "Endpoints"))
      assertTrue(Host.shown.contains("endpoints of Go HTTP Server: 1 group(s)"), Host.shown.toString())
      assertTrue(Host.shown.contains("  ${main.toRealPath()}: 0 endpoint(s)") || Host.shown.contains("  $main: 0 endpoint(s)"), Host.shown.toString())

      val resolver = ExtensionPointName<UrlResolverFactory>("com.intellij.microservices.urlResolverFactory").extensionList
        .firstNotNullOfOrNull { it.forProject(project) }
      assertNotNull(resolver)
      assertEquals(emptyList<Any>(), resolver!!.getVariants().toList())
    }
    finally {
      Disposer.dispose(project)
    }
  }
}
