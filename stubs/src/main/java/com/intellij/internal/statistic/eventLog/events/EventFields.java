package com.intellij.internal.statistic.eventLog.events;

/** Host stand-in: the kinds of usage event fields. */
public final class EventFields {
  public static <T extends Enum<T>> EventField<T> Enum(String name, Class<T> enumClass) {
    return new PrimitiveEventField<>(name);
  }

  public static PrimitiveEventField<Boolean> Boolean(String name) {
    return new PrimitiveEventField<>(name);
  }

  public static PrimitiveEventField<Integer> RoundedInt(String name) {
    return new PrimitiveEventField<>(name);
  }

  public static PrimitiveEventField<Integer> Int(String name) {
    return new PrimitiveEventField<>(name);
  }

  public static EventField<String> StringValidatedByCustomRule(String name, Class<?> validator) {
    return new PrimitiveEventField<>(name);
  }
}
