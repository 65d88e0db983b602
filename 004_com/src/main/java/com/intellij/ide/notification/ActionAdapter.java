/*
 * Supplies a Swing action whose display name comes from MessageBundle, keyed by a value packed
 * from three constructor arguments. When the action fires, a value held by the instance is read
 * and a method is called on it, both through ReflectionHelper handles.
 */
package com.intellij.ide.notification;

import com.intellij.ide.core.MessageBundle;
import com.intellij.ide.core.cache.ReflectionHelper;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;

class ActionAdapter extends AbstractAction {
  final NotificationDialog owner;

  ActionAdapter(char i, NotificationDialog buttons, int index, int text) {
    // Packs the key with the char in the top 16 bits, index in bits 16 to 47 and text's low 16
    // bits at the bottom, so i=1, index=2, text=3 gives 0x0001000000020003.
    super(localizedName((long) i << 48 | (long) index << 32 >>> 16 | (long) text << 48 >>> 48));
    owner = buttons;
  }

  private static String localizedName(long key) {
    // Unmasks the key and splits it back into a char, an int and an int using the same bit layout
    // as the constructor.
    long l = key ^ 0x29d11aebbbd3L;
    return MessageBundle.message((char) (int) (l >>> 48), (int) (l << 16 >>> 32), (int) (l << 48 >>> 48), label,
            new Object[0]);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      long v1 = 130138448205693L;
      Object val = ReflectionHelper.field(1322943868885404568L, v1).get(this);
      Object[] os = ReflectionHelper.noArgs();
      try {
        ReflectionHelper.method(1323175365019978221L, v1)
                .invoke(val, os);
      }
      catch (InvocationTargetException e1) {
        // Unwraps the reflective wrapper so the called method's own exception reaches the caller.
        throw e1.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static final String label;

  static {
    // the stored text is XOR-masked per position
    int[] masks = {110, 69, 63, 86, 97, 86, 22};
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ (8 ^ masks[i % 7]));
    }
    label = new String(chars).intern();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
