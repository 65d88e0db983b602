package com.intellij.ide.dialogs;

import com.intellij.ide.reporting.ComponentHost;
import com.intellij.license.remote.RemoteResult;
import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionTextFormatter {

  /**
   * actionId, packageId and msgId together form one key, like the char, int and char parts packed
   * elsewhere in this package.
   */
  @NotNull
  @NlsSafe
  String getHint(@NotNull char actionId, int packageId, @NotNull ComponentHost host, char msgId);

  @Nullable
  @NlsSafe
  String getMessage(@NotNull long id, @NotNull ComponentHost host);

  @Nullable
  @NlsSafe
  String getSubtitle(@NotNull long metadataId, @NotNull RemoteResult result);

  @NotNull
  @NlsSafe
  String getAction(@NotNull long componentId, @NotNull RemoteResult result);

  @Nullable
  @NlsSafe
  String getDetail(@NotNull char actionId, int packageId, @NotNull RemoteResult result, char msgId);

  @Nullable
  @NlsSafe
  String getCaption(@NotNull long metadataId, @NotNull RemoteResult result);

  @Nullable
  @NlsSafe
  String getSummary(@NotNull RemoteResult result, long metadataId);

  @Nullable
  @NlsSafe
  String getDescriptor(@NotNull long componentId, @NotNull RemoteResult result, @NotNull ComponentHost hostId);
}
