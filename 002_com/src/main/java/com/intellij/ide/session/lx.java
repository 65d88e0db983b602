package com.intellij.ide.session;

import com.intellij.ide.l.O;
import com.intellij.ide.l.L.n;
import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import kotlin.jvm.functions.Function2;

public class lx extends lE {
  private final O product;
  private final String productName;
  private final String productCode;
  private final List<?> productPlugins;
  private final String productVersion;
  private final List<n> backendPlugins;
  private final String licenseServerUrl;
  private final CompletableFuture<?> project;
  private final Function2<?, ?, ?> onLicenseChecked;
  private final Function2<?, ?, ?> onLicensingFacade;
  private final File configDir;
  
  /** The licence checker of a guest session of a product. */
  public lx(O product, String productName, String productCode, long key, List<?> productPlugins, String productVersion, List<n> backendPlugins,
            String licenseServerUrl, CompletableFuture<?> project, Function2<?, ?, ?> onLicenseChecked, Function2<?, ?, ?> onLicensingFacade,
            File configDir) {
    this.product = product;
    this.productName = productName;
    this.productCode = productCode;
    this.productPlugins = productPlugins;
    this.productVersion = productVersion;
    this.backendPlugins = backendPlugins;
    this.licenseServerUrl = licenseServerUrl;
    this.project = project;
    this.onLicenseChecked = onLicenseChecked;
    this.onLicensingFacade = onLicensingFacade;
    this.configDir = configDir;
  }
}
