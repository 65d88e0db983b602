package training.learn;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class LessonsBundle extends DynamicBundle {
  private static final LessonsBundle INSTANCE = new LessonsBundle();

  private LessonsBundle() {
    super(LessonsBundle.class, "messages.LessonsBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
