package com.selradex.i18n;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/** The Go tools' messages, from messages/GoBundle.properties. */
public final class GoBundle extends DynamicBundle {
  public static final String BUNDLE = "messages.GoBundle";
  private static final GoBundle INSTANCE = new GoBundle();

  private GoBundle() {
    super(GoBundle.class, BUNDLE);
  }

  @Nls
  public static @NotNull String message(@PropertyKey(resourceBundle = BUNDLE) @NotNull String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static @NotNull Supplier<@Nls String> messagePointer(@PropertyKey(resourceBundle = BUNDLE) @NotNull String key,
                                                              Object @NotNull ... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
