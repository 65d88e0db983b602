package com.selradex.psi.impl.fake;

import com.selradex.GoLanguage;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeOwner;
import com.intellij.psi.PsiManager;
import com.intellij.psi.ResolveState;
import com.intellij.psi.impl.light.LightElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An owner of a type that no element of the code owns, such as a type typed in a dialog, seen from the file it is
 * typed for.
 */
public class GoFakeTypeOwner extends LightElement implements GoTypeOwner {
  private final GoType myType;
  private final GoFile myFile;

  public GoFakeTypeOwner(@NotNull PsiManager manager, @NotNull GoType type, @NotNull GoFile file) {
    super(manager, GoLanguage.INSTANCE);
    myType = type;
    myFile = file;
  }

  @Override
  public @Nullable GoType getGoType(@Nullable ResolveState context) {
    return myType;
  }

  @Override
  public @Nullable GoType getGoUnderlyingType(@Nullable ResolveState context) {
    return myType.getUnderlyingType(context);
  }

  @Override
  public GoFile getContainingFile() {
    return myFile;
  }

  @Override
  public String getText() {
    return myType.getText();
  }

  @Override
  public String toString() {
    return "GoFakeTypeOwner:" + myType.getText();
  }
}
