package com.selradex.sdk;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Lets other plug-ins keep an SDK's sources out of a module's libraries. */
public interface GoBasedSdkVetoer {
  ExtensionPointName<GoBasedSdkVetoer> EP_NAME = ExtensionPointName.create("com.selradex.sdkVetoer");

  boolean isSdkVetoed(@NotNull GoBasedSdk sdk, @Nullable Module module);

  static boolean isSdkVetoedByAnyEP(@NotNull GoBasedSdk sdk, @Nullable Module module) {
    for (GoBasedSdkVetoer vetoer : EP_NAME.getExtensionList()) {
      if (vetoer.isSdkVetoed(sdk, module)) return true;
    }
    return false;
  }
}
