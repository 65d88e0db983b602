package com.selradex.sdk.download;

import com.selradex.sdk.GoBasedSdk;
import org.jetbrains.annotations.NotNull;

/**
 * An SDK that is being downloaded into its home; once the files are there it becomes a local SDK.
 */
public interface GoBasedDownloadingSdk<Sdk extends GoBasedSdk> extends GoBasedSdk {
  boolean isDownloaded();

  void setDownloaded(boolean downloaded);

  /** The SDK the downloaded files make. */
  @NotNull Sdk toLocalSdk();
}
