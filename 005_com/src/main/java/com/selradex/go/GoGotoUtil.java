package com.selradex.go;

import com.selradex.psi.GoNamedElement;

import org.jetbrains.annotations.NotNull;

/** What Go's go-to searches take. */
public final class GoGotoUtil {
  private GoGotoUtil() {
  }

  /** The element a go-to search starts from. */
  public record Param(@NotNull GoNamedElement element) {
  }

  public static @NotNull Param param(@NotNull GoNamedElement element) {
    return new Param(element);
  }
}
