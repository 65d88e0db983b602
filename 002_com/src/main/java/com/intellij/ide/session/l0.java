package com.intellij.ide.session;

import com.intellij.ide.l.O;
import com.intellij.ide.l.L.n;
import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import kotlin.jvm.functions.Function2;

public class l0 extends lE {
  private final O product;
  private final String productCode;
  private final List<?> productPlugins;
  private final List<n> backendPlugins;
  private final String licenseServerUrl;
  private final CompletableFuture<?> project;
  private final Function2<?, ?, ?> onLicenseChecked;
  private final Function2<?, ?, ?> onLicensingFacade;
  private final File configDir;
  
  /** The licence checker of a guest session of a product whose plug-in needs a licence of its own. */
  public l0(O product, String productCode, List<?> productPlugins, List<n> backendPlugins, char keyHigh, String licenseServerUrl, CompletableFuture<?> project,
            int keyMid, Function2<?, ?, ?> onLicenseChecked, Function2<?, ?, ?> onLicensingFacade, char keyLow, File configDir) {
    this.product = product;
    this.productCode = productCode;
    this.productPlugins = productPlugins;
    this.backendPlugins = backendPlugins;
    this.licenseServerUrl = licenseServerUrl;
    this.project = project;
    this.onLicenseChecked = onLicenseChecked;
    this.onLicensingFacade = onLicensingFacade;
    this.configDir = configDir;
  }
}
