package org.jetbrains.kotlin.psi;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a primary constructor. */
public interface KtPrimaryConstructor extends KtFunction {
  KtClassOrObject getContainingClassOrObject();
}
