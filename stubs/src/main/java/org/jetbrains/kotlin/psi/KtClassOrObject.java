package org.jetbrains.kotlin.psi;

/** Host stand-in (Kotlin front end, not rebuilt: no file has these elements here): a class or object declaration. */
public interface KtClassOrObject extends KtDeclaration {
}
