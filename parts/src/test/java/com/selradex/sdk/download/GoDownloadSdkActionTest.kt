package com.selradex.sdk.download

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.io.sha256Hex
import com.selradex.sdk.GoSdk
import com.selradex.sdk.combobox.GoSdkChooserCombo
import com.selradex.util.GoUtil
import com.sun.net.httpserver.HttpServer
import host.Host
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.GZIPOutputStream
import javax.swing.SwingUtilities

/**
 * The GOROOT page's "Download..." action (the page itself stops at the licence check): its dialog lists the download
 * server's stable versions for this OS, newest first, and adds the chosen one to the SDK combo; without a list it refuses OK.
 */
class GoDownloadSdkActionTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the download dialog offers the server's newest stable version and adds it to the combo, or refuses without versions`() {
    val os = GoUtil.systemOS()
    val arch = GoUtil.systemArch()
    fun release(version: String, stable: Boolean) =
      """{"version":"$version","stable":$stable,"files":[{"filename":"$version.$os-$arch.tar.gz","os":"$os","arch":"$arch","version":"$version","sha256":"00","kind":"archive"}]}"""
    var answer = "[" + listOf(release("go1.21.9", true), release("go1.22.1", true), release("go1.23rc1", false)).joinToString(",") + "]"
    var status = 200
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { exchange ->
      val body = answer.toByteArray()
      exchange.sendResponseHeaders(status, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    Registry.get("go.sdk.download.url").setValue("http://127.0.0.1:${server.address.port}/dl/")
    val project = Host.openProject(dir)
    try {
      val target = dir.resolve("sdk").toString()
      PropertiesComponent.getInstance().setValue("go.download.sdk.last.target.path", target)
      val combo = GoSdkChooserCombo()
      val action = GoDownloadSdkAction({ dir.toString() }, combo, GoSdkDownloaderDialogImpl(), GoSdkDownloaderDialogImpl.VERSION_COMPARATOR)
      fun download() = SwingUtilities.invokeAndWait {
        ActionUtil.performAction(action, AnActionEvent.createEvent(action, SimpleDataContext.getProjectContext(project), null,
                                                                   ActionPlaces.UNKNOWN, ActionUiKind.NONE, null))
      }

      Host.answers.addLast("OK")
      download()
      val sdk = combo.sdk as GoDownloadingSdk
      assertEquals("1.22.1", sdk.version)
      assertTrue(sdk.homeUrl.endsWith("/sdk/go1.22.1"), sdk.homeUrl)

      status = 500
      answer = "down"
      val listed = combo.comboBox.itemCount
      Host.answers.addLast("OK")
      download()
      assertTrue(Host.shown.any { "Cannot load the Go versions" in it }, Host.shown.toString())
      assertEquals(listed, combo.comboBox.itemCount)
      assertSame(sdk, combo.sdk as GoSdk)
    }
    finally {
      Disposer.dispose(project)
      Registry.get("go.sdk.download.url").resetToDefault()
      server.stop(0)
    }
  }

  @Test
  fun `an archive without the go directory, though its checksum matches, gives no downloaded SDK`() {
    // An empty tar archive (two zero blocks), gzipped.
    val archive = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(ByteArray(1024)) } }.toByteArray()
    val list = """[{"version":"go1.22.1","stable":true,"files":[{"os":"${GoUtil.systemOS()}","arch":"${GoUtil.systemArch()}","sha256":"${sha256Hex(archive)}","kind":"archive"}]}]"""
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { exchange ->
      val body = if (exchange.requestURI.path.endsWith(".tar.gz")) archive else list.toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    Registry.get("go.sdk.download.url").setValue("http://127.0.0.1:${server.address.port}/dl/")
    val project = Host.openProject(dir)
    try {
      val sdk = GoDownloadingSdk("go1.22.1", dir.resolve("sdk").toString())
      // A VERSION file left by an earlier unpack, so the home alone would pass for an SDK.
      Files.writeString(Files.createDirectories(dir.resolve("sdk/go1.22.1")).resolve("VERSION"), "go1.22.1\n")
      assertNull(GoDownloadSdkService.instance.wrapDownload(project, EmptyProgressIndicator(), sdk))
    }
    finally {
      Disposer.dispose(project)
      Registry.get("go.sdk.download.url").resetToDefault()
      server.stop(0)
    }
  }
}
