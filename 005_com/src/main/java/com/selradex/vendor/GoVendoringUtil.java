package com.selradex.vendor;

import com.selradex.sdk.GoSdkService;
import com.selradex.util.GoUtil;
import com.selradex.vgo.VgoUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

/** Vendoring: whether the go command builds a module with its vendor folder, and which files are vendored. */
public final class GoVendoringUtil {
  private GoVendoringUtil() {
  }

  /** Whether vendor folders count for the module: the SDK supports them and vendoring is on for Go modules. */
  public static boolean isVendoringEnabled(@Nullable Module module) {
    if (module == null || module.isDisposed()) return false;
    if (!GoSdkService.getInstance(module.getProject()).getSdk(module).supportsVendoringByDefault()) return false;
    return VgoUtil.isVendoringMode(module.getProject());
  }

  public static boolean isVendoringEnabled(@Nullable PsiElement context) {
    return context != null && isVendoringEnabled(GoUtil.module(context));
  }

  /** Whether the file is inside a vendor folder of the module's sources. */
  public static boolean isVendoredFile(@Nullable VirtualFile file, @Nullable Module module) {
    for (VirtualFile dir = file == null ? null : file.getParent(); dir != null; dir = dir.getParent()) {
      if ("vendor".equals(dir.getName())) return true;
    }
    return false;
  }
}
