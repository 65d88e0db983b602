package com.selradex.psi.impl;

import com.selradex.psi.GoType;
import com.selradex.util.GoTargetSystem;
import com.intellij.psi.PsiElement;

import java.util.Map;
import java.util.Set;

/** The sizes of Go's basic types on a target system: int, uint and uintptr take a word, 8 bytes on 64-bit architectures, else 4. */
public final class GoSizes {
  private static final Set<String> ARCHS_64 =
    Set.of("amd64", "arm64", "arm64be", "ppc64", "ppc64le", "mips64", "mips64le", "mips64p32", "riscv64", "s390x", "sparc64", "loong64", "wasm");
  private static final Map<String, Integer> FIXED = Map.ofEntries(
    Map.entry("bool", 1), Map.entry("int8", 1), Map.entry("uint8", 1), Map.entry("byte", 1), Map.entry("int16", 2), Map.entry("uint16", 2),
    Map.entry("int32", 4), Map.entry("uint32", 4), Map.entry("rune", 4), Map.entry("float32", 4), Map.entry("int64", 8),
    Map.entry("uint64", 8), Map.entry("float64", 8), Map.entry("complex64", 8), Map.entry("complex128", 16));

  private final int wordSize;

  private GoSizes(int wordSize) {
    this.wordSize = wordSize;
  }

  public static GoSizes forTarget(GoTargetSystem target) {
    return new GoSizes(target != null && !ARCHS_64.contains(target.arch) ? 4 : 8);
  }

  /** The size in bytes of a basic type; other types count as a word. */
  public long sizeOf(GoType type, PsiElement context) {
    Integer fixed = FIXED.get(GoTypeUtil.getTypeName(type));
    return fixed != null ? fixed : wordSize;
  }

  public boolean isBasicTypeWithFixedSize(GoType type, PsiElement context) {
    return FIXED.containsKey(GoTypeUtil.getTypeName(type));
  }
}
