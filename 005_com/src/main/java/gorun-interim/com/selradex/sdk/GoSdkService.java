package com.selradex.sdk;

// Interim copy for the training and terminal scope: the members of sdk/GoSdkService.java (Go project and run scope, not
// in the build yet) that the lessons and the terminal spec call. It answers the Go SDK found on the PATH. Delete this file
// when that class is built.

import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@Service(Service.Level.PROJECT)
public final class GoSdkService {
  private volatile GoSdk mySdk;

  public static GoSdkService getInstance(@NotNull Project project) {
    return project.getService(GoSdkService.class);
  }

  public @NotNull GoSdk getSdk(@Nullable Module module) {
    GoSdk sdk = mySdk;
    if (sdk == null) mySdk = sdk = findSdkOnPath();
    return sdk;
  }

  private static GoSdk findSdkOnPath() {
    try {
      Process process = new ProcessBuilder("go", "env", "GOVERSION").redirectErrorStream(true).start();
      String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
      if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0 || !output.startsWith("go")) return GoSdk.NULL;
      String version = output.substring(2);
      return new GoSdk() {
        @Override
        public String getVersion() {
          return version;
        }

        @Override
        public @NotNull GoSdkVersion getMajorVersion() {
          return GoSdkVersion.fromText(version);
        }
      };
    }
    catch (Exception e) {
      return GoSdk.NULL;
    }
  }
}
