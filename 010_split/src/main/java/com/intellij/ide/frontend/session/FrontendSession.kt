package com.intellij.ide.frontend.session

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.ui.LicensingFacade
import standin.LicenseServerStandIn
import java.io.File
import java.net.NetworkInterface
import java.util.concurrent.CompletableFuture

/**
 * A front end's licensed session with a host. When it starts it asks the licence server the host names (uri) whether
 * the product may run, and hands the answer to onLicenseChecked; the server here is a stand-in that always refuses.
 */
abstract class FrontendSession(
  val name: String,
  val plugins: List<FrontendSessionPlugin>,
  val licenseServerUrl: String?,
  val foreignAddresses: CompletableFuture<*>,
  private val onLicenseChecked: (Project, Boolean) -> Unit,
  private val onLicensingFacade: (Project, LicensingFacade) -> Unit,
  val metadataFile: File,
) {
  @Volatile var sessionId: String? = null
    internal set

  /** Checks the licence for the project and passes the licence facts on when there are some. */
  fun start(project: Project = ProjectManager.getInstance().defaultProject) {
    val valid = LicenseServerStandIn.check(licenseServerUrl, name)
    LicensingFacade.getInstance()?.let { onLicensingFacade(project, it) }
    onLicenseChecked(project, valid)
  }

  companion object {
    /** The addresses of this machine's network interfaces, which the licence check reports. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun collectForeignAddresses(project: Project): CompletableFuture<List<String>> = CompletableFuture.supplyAsync {
      NetworkInterface.networkInterfaces().toList().flatMap { it.inetAddresses().toList() }
        .filter { !it.isLoopbackAddress }.map { it.hostAddress }
    }
  }
}
