/*
 * Defines a checked exception whose message is looked up through MessageBundle with a fixed key
 * and a text built in the static initializer.
 */
package com.intellij.ide.notification;

import com.intellij.ide.core.MessageBundle;

class ErrorException extends Exception {
  private static final long KEY = 0x6e6e3b12f673L ^ 0x395fd5b19cdeL;

  ErrorException() {
    // The key is split into a char from its top 16 bits, an int from the middle 32 and an int from
    // the low 16.
    super(MessageBundle.message((char) (int) (KEY >>> 48), (int) (KEY << 16 >>> 32), (int) (KEY << 48 >>> 48),
            message, new Object[0]));
  }

  private static final String message;

  static {
    // the stored text is XOR-masked per position
    int[] masks = {96, 34, 15, 59, 119, 40, 86};
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ (77 ^ masks[i % 7]));
    }
    message = new String(chars).intern();
  }
}
