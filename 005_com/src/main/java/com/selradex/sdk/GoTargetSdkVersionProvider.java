package com.selradex.sdk;

import com.selradex.util.GoUtil;
import com.selradex.vgo.VgoUtil;
import com.selradex.vgo.mod.psi.VgoFile;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Go version that code is written for: the go directive of its module's go.mod, else the major version of the
 * SDK of its module; null when neither is known.
 */
public final class GoTargetSdkVersionProvider {
  private GoTargetSdkVersionProvider() {
  }

  public static @Nullable GoSdkVersion getTargetGoSdkVersion(@NotNull PsiElement element) {
    VirtualFile goMod = findGoModFile(element);
    PsiFile goModFile = goMod != null ? PsiManager.getInstance(element.getProject()).findFile(goMod) : null;
    String goVersion = goModFile instanceof VgoFile vgoFile ? vgoFile.getGoVersion() : null;
    if (goVersion != null) return GoSdkVersion.fromText(goVersion);
    GoSdkVersion sdkVersion = GoSdkService.getInstance(element.getProject()).getSdk(GoUtil.module(element)).getMajorVersion();
    return sdkVersion == GoSdkVersion.UNKNOWN ? null : sdkVersion;
  }

  /** The go.mod of the Go module that holds the element's file, or null. */
  public static @Nullable VirtualFile findGoModFile(@NotNull PsiElement element) {
    Module module = GoUtil.module(element);
    PsiFile file = element.getContainingFile();
    VirtualFile root = module != null && file != null ? VgoUtil.findModuleRootSkippingVendor(module, file.getOriginalFile().getVirtualFile()) : null;
    return root != null ? root.findChild("go.mod") : null;
  }
}
