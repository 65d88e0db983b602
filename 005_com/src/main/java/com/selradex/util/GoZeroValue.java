package com.selradex.util;

import com.selradex.psi.GoArrayOrSliceType;
import com.selradex.psi.GoChannelType;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoTypeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The zero value of a Go type, as Go code: 0, "", false, nil, or an empty composite literal. */
public final class GoZeroValue {
  private final @NotNull String myText;

  private GoZeroValue(@NotNull String text) {
    myText = text;
  }

  public @NotNull String getText() {
    return myText;
  }

  /** Null when the type is unknown or has no zero value that can be written (a type parameter, say). */
  public static @Nullable GoZeroValue of(@Nullable GoType type) {
    if (type == null) return null;
    GoType underlying = type.getUnderlyingType(type);
    if (GoTypeUtil.isBoolean(underlying, type)) return new GoZeroValue("false");
    if (GoTypeUtil.isString(underlying, type)) return new GoZeroValue("\"\"");
    if (GoTypeUtil.isNumericType(underlying, type)) return new GoZeroValue("0");
    if (underlying instanceof GoPointerType || underlying instanceof GoInterfaceType || underlying instanceof GoMapType ||
        underlying instanceof GoChannelType || underlying instanceof GoFunctionType) {
      return new GoZeroValue("nil");
    }
    if (underlying instanceof GoArrayOrSliceType) {
      return new GoZeroValue(underlying.getText().startsWith("[]") ? "nil" : type.getText() + "{}");
    }
    if (underlying instanceof GoStructType) return new GoZeroValue(type.getText() + "{}");
    return null;
  }
}
