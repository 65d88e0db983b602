/*
 * Supplies ten public string constants, filled once at class initialization by splitting two
 * packed strings into parts and applying a per-character XOR to each part. It also owns a static
 * string array that LicenseData and ProductData read and replace through getCachedStrings and
 * setCachedStrings.
 */
package com.jetbrains.ls.data;

public class ProductDataProperties {
  public static final String TRIAL;
  @Deprecated
  public static final String USERS;
  public static final String ASSET_DATA_ID;
  public static final String CURRENT_USERS;
  public static final String UPCOMING_USERS;
  public static final String UPCOMING_USERS_DATE;

  public static final String QODANA_PLAN;

  public static final String QODANA_CUSTOMER_CODE;

  public static final String QODANA_CUSTOMER_COUNTRY;

  public static final String QODANA_LICENSEE_EMAIL;

  static {
    // The ten slots match the ten constants below; the two unpack calls fill them in order, and
    // the second call starts at the index the first one returned.
    String[] values = new String[10];
    setCachedStrings(new String[4]);
    int count = unpack("", 5, 111, values, 0);
    unpack("", 19, 64, values, count);
    TRIAL = values[0];
    USERS = values[1];
    ASSET_DATA_ID = values[2];
    CURRENT_USERS = values[3];
    UPCOMING_USERS = values[4];
    UPCOMING_USERS_DATE = values[5];
    QODANA_PLAN = values[6];
    QODANA_CUSTOMER_CODE = values[7];
    QODANA_CUSTOMER_COUNTRY = values[8];
    QODANA_LICENSEE_EMAIL = values[9];
  }

  // Splits a packed string into parts, each prefixed by its length char (the first length is given),
  // decodes every part into target starting at index and returns the next free index
  private static int unpack(String packed, int firstLength, int key, String[] target, int index) {
    int length = firstLength;
    int position = 0;
    while (true) {
      target[index++] = decode(packed.substring(position, position + length), key);
      position += length;
      if (position >= packed.length()) {
        return index;
      }
      // The length of the next part is the numeric value of this char: with firstLength 5 and a
      // 12-char input, chars 0 to 4 form part one, char 5 holding 6 makes chars 6 to 11 part two,
      // and position 12 ends the loop.
      length = packed.charAt(position);
      position++;
    }
  }

  private static String decode(String encoded, int key) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 11;
          break;
        case 1:
          mask = 13;
          break;
        case 2:
          mask = 48;
          break;
        case 3:
          mask = 118;
          break;
        case 4:
          mask = 119;
          break;
        case 5:
          mask = 126;
          break;
        default:
          mask = 65;
          break;
      }
      // The mask repeats every 7 chars, and XOR with the same key ^ mask undoes itself, so running
      // this loop twice returns the input.
      chars[i] = (char)(chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

  public static void setCachedStrings(String[] cachedStrings) {
    ProductDataProperties.cachedStrings = cachedStrings;
  }

  public static String[] getCachedStrings() {
    return cachedStrings;
  }

  /**
   * Declared after the static block and without an initializer, so the array set there is kept;
   * adding "= null" here would overwrite it once the block finishes.
   */
  private static String[] cachedStrings;
}
