/*
 * A Swing action whose name comes from a key-based text lookup on a static string. When performed,
 * it forwards to a reflected method on an object held in a field.
 */
package com.intellij.ide.dialogs;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

class P extends AbstractAction {
  final o this$0;
  private static final String a;

  static {
    // Decodes the encoded string constant in place.
    final char[] data = "".toCharArray();
    // Each char is XORed with 58 ^ mask, and mask cycles through seven values by position; at
    // positions 0, 7 and 14 this gives 58 ^ 48 = 10.
    final int xorFirst = 58;
    int i = 0;
    do {
      final int mask;
      switch (i % 7) {
        case 0:
          mask = 48;
          break;
        case 1:
          mask = 67;
          break;
        case 2:
          mask = 71;
          break;
        case 3:
          mask = 42;
          break;
        case 4:
          mask = 120;
          break;
        case 5:
          mask = 111;
          break;
        default:
          mask = 84;
          break;
      }
      data[i] = (char) (data[i] ^ (xorFirst ^ mask));
      i++;
    } while (i < data.length);
    a = new String(data).intern();
  }

  P(final long key, final o actionOwner) {
    // The key is XORed with a constant and split into a high char, a middle int and a low char.
    // These go to com.intellij.ide.n.o.n together with string a and an empty Object array.
    super(com.intellij.ide.n.o.n((char) (int) ((key ^ 0x6cec8733461dL) >>> 48), (int) ((key ^ 0x6cec8733461dL) << 16 >>> 32), a,
        (char) (int) ((key ^ 0x6cec8733461dL) << 48 >>> 48), new Object[0]));
    this$0 = actionOwner;
  }

  @Override
  public void actionPerformed(final ActionEvent actionEvent) {
    try {
      final long key = 131687874603286L;
      // Forwards the action to a reflected method on an object read from a field of this,
      // unwrapping InvocationTargetException as elsewhere.
      final Object target = com.jetbrains.codeWithMe.model.o.c(-5917328205840931749L, key).get(this);
      final Object[] args = com.jetbrains.codeWithMe.model.o.d();
      final Method method = com.jetbrains.codeWithMe.model.o.d(-5917396338385522613L, key);
      try {
        method.invoke(target, args);
        return;
      } catch (final InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (final Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
