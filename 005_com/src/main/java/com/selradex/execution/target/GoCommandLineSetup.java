package com.selradex.execution.target;

import com.intellij.execution.target.LanguageRuntimeConfiguration;
import com.intellij.execution.target.LanguageRuntimeType;
import com.intellij.execution.target.TargetEnvironmentConfiguration;
import com.intellij.execution.target.TargetEnvironmentRequest;
import com.intellij.execution.target.local.LocalTargetEnvironmentRequest;
import com.intellij.execution.target.value.TargetValue;

import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promises;

/**
 * Where a Go command line runs, and how values of this machine map there. On this machine (a local request) every
 * path stays as it is and every port is the port asked for; on another target a path inside a volume of the Go
 * runtime maps to the volume's folder on the target.
 */
public class GoCommandLineSetup {
  private final @NotNull TargetEnvironmentRequest myRequest;

  public GoCommandLineSetup(@NotNull TargetEnvironmentRequest request) {
    myRequest = request;
  }

  public @NotNull TargetEnvironmentRequest getRequest() {
    return myRequest;
  }

  private boolean isLocal() {
    return myRequest instanceof LocalTargetEnvironmentRequest;
  }

  public @NotNull TargetValue<Integer> requestPort(int port) {
    return TargetValue.fixed(port);
  }

  /** The path of a local file or folder on the target. */
  public @NotNull TargetValue<String> requestUploadIntoTarget(@Nullable LanguageRuntimeType.VolumeDescriptor volume,
                                                             @NotNull String localPath) {
    if (isLocal() || volume == null) return TargetValue.fixed(localPath);
    String targetRoot = targetVolumePath(volume);
    String name = Path.of(localPath).getFileName().toString();
    return TargetValue.create(localPath, Promises.resolvedPromise(targetRoot + "/" + name));
  }

  /**
   * A file that the command writes on the target and that is wanted here: its target path, and as local value the
   * path it has here once brought back.
   */
  public @NotNull TargetValue<String> requestDownloadFromTarget(@Nullable LanguageRuntimeType.VolumeDescriptor volume,
                                                               @Nullable String volumeRoot,
                                                               @NotNull String pathInVolume,
                                                               @Nullable Path localPath) {
    String targetRoot = volumeRoot != null ? volumeRoot : volume != null && !isLocal() ? targetVolumePath(volume) : null;
    String targetPath = targetRoot != null ? targetRoot + "/" + pathInVolume : pathInVolume;
    String local = localPath != null ? localPath.resolve(pathInVolume).toString() : targetPath;
    return TargetValue.create(local, Promises.resolvedPromise(isLocal() ? local : targetPath));
  }

  private @NotNull String targetVolumePath(@NotNull LanguageRuntimeType.VolumeDescriptor volume) {
    TargetEnvironmentConfiguration configuration = myRequest.getConfiguration();
    if (configuration != null) {
      for (LanguageRuntimeConfiguration runtime : configuration.getRuntimes()) {
        if (GoLanguageRuntimeType.TYPE_ID.equals(runtime.getTypeId())) return runtime.getTargetPath(volume);
      }
    }
    return volume.defaultPath;
  }
}
