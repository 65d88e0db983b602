package com.intellij.ide.frontend.session

import com.intellij.ide.frontend.ProductCode
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.Date
import java.util.concurrent.CompletableFuture

/** A session licensed by the host's product. The key arguments belong to the hidden licensing code. */
@Suppress("UNUSED_PARAMETER")
class ProductFrontendSession(
  keyHigh: Char,
  val productCode: ProductCode,
  val releaseDate: Date?,
  val releaseVersion: Int,
  name: String,
  val hostStamp: Long,
  plugins: List<FrontendSessionPlugin>,
  keyMiddle: Int,
  licenseServerUrl: String?,
  keyLow: Int,
  foreignAddresses: CompletableFuture<*>,
  onLicenseChecked: (Project, Boolean) -> Unit,
  onLicensingFacade: (Project, LicensingFacade) -> Unit,
  metadataFile: File,
) : FrontendSession(name, plugins, licenseServerUrl, foreignAddresses, onLicenseChecked, onLicensingFacade, metadataFile)
