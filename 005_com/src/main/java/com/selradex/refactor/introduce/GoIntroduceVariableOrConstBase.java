package com.selradex.refactor.introduce;

import com.selradex.psi.GoArgumentList;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoType;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/** What the refactorings that introduce a variable or constant share. */
public abstract class GoIntroduceVariableOrConstBase {
  /**
   * The variadic arguments of a call, from the first one to the end of the argument list, written as the slice that
   * the function receives: []T{a, b, c}.
   */
  public static final class GoFakeVariadicExpression {
    private final @NotNull String myText;

    public GoFakeVariadicExpression(@NotNull GoExpression first, @NotNull GoType elementType) {
      GoArgumentList arguments = PsiTreeUtil.getParentOfType(first, GoArgumentList.class);
      List<GoExpression> all = arguments != null ? arguments.getExpressionList() : List.of(first);
      int index = all.indexOf(first);
      List<GoExpression> variadic = index < 0 ? List.of(first) : all.subList(index, all.size());
      myText = "[]" + elementType.getText() + "{" + variadic.stream().map(GoExpression::getText).collect(Collectors.joining(", ")) + "}";
    }

    public @NotNull String getText() {
      return myText;
    }
  }
}
