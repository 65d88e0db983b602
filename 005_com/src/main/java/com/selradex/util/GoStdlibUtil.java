package com.selradex.util;

import com.selradex.psi.GoCallExpr;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoType;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

/** Helpers about the Go standard library. */
public final class GoStdlibUtil {
  private GoStdlibUtil() {
  }

  /** Whether the expression calls one of the functions of the standard package, named through the package's import. */
  public static boolean isStdLibCall(@Nullable GoExpression expression, String importPath, String... functionNames) {
    if (!(expression instanceof GoCallExpr call)) return false;
    if (!(GoPsiImplUtil.unwrapParentheses(call.getExpression()) instanceof GoReferenceExpression callee)) return false;
    com.selradex.psi.GoQualifier qualifier = callee.getQualifier();
    if (qualifier == null || !Arrays.asList(functionNames).contains(callee.getIdentifier().getText())) return false;
    GoFile file = call.getContainingFile();
    if (file == null) return false;
    GoImportSpec spec = file.getImportedPackagesMap().get(importPath);
    return spec != null && qualifier.getText().equals(spec.getLocalPackageName());
  }

  public static boolean isUnsafeFunctionCall(@Nullable GoExpression expression, String... functionNames) {
    return isStdLibCall(expression, "unsafe", functionNames);
  }

  public static boolean isUnsafeFunctionCall(@Nullable GoExpression expression) {
    return isStdLibCall(expression, "unsafe", "Add", "Alignof", "Offsetof", "Sizeof", "Slice", "SliceData", "String", "StringData");
  }

  /** Whether the type implements error: it is error, or a pointer to or a named type with an Error() string method. */
  public static boolean implementsError(@Nullable GoType type, @Nullable PsiElement context) {
    return type != null && ("error".equals(GoTypeUtil.getTypeName(type)) || GoTypeUtil.hasMethod(type, "Error", context));
  }
}
