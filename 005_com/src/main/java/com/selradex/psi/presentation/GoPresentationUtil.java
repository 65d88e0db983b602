package com.selradex.psi.presentation;

import com.selradex.psi.GoParameters;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoTypeParameters;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Text of signatures as completion shows it: the parameter list, the type parameters and the result. */
public final class GoPresentationUtil {
  private GoPresentationUtil() {
  }

  public static @NotNull String getParameterPresentation(@NotNull GoParameters parameters) {
    return collapse(parameters.getText());
  }

  public static @NotNull String getTypeParameterPresentation(@NotNull GoTypeParameters typeParameters) {
    return collapse(typeParameters.getText());
  }

  public static @NotNull String getResultPresentation(@Nullable GoResult result) {
    return result != null ? collapse(result.getText()) : "";
  }

  /** One line: runs of white space, line breaks included, become one space. */
  private static @NotNull String collapse(@NotNull String text) {
    return text.replaceAll("\\s+", " ").replace("( ", "(").replace(" )", ")").replace("[ ", "[").replace(" ]", "]").trim();
  }
}
