package com.intellij.ide.frontend.session

import com.intellij.ide.frontend.ProductCode
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.CompletableFuture

/** A session licensed by a paid plug-in of a free host. The key arguments belong to the hidden licensing code. */
@Suppress("UNUSED_PARAMETER")
class PluginFrontendSession(
  keyHigh: Char,
  val productCode: ProductCode,
  val releaseVersion: Int,
  keyMiddle: Int,
  name: String,
  plugins: List<FrontendSessionPlugin>,
  keyLow: Int,
  licenseServerUrl: String?,
  foreignAddresses: CompletableFuture<*>,
  onLicenseChecked: (Project, Boolean) -> Unit,
  onLicensingFacade: (Project, LicensingFacade) -> Unit,
  metadataFile: File,
) : FrontendSession(name, plugins, licenseServerUrl, foreignAddresses, onLicenseChecked, onLicensingFacade, metadataFile)
