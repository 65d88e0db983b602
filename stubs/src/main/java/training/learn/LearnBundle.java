package training.learn;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class LearnBundle extends DynamicBundle {
  private static final LearnBundle INSTANCE = new LearnBundle();

  private LearnBundle() {
    super(LearnBundle.class, "messages.LearnBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
