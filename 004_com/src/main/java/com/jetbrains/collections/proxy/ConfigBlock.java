/*
 * Builds an immutable configuration record from the child elements of a DOM node. parse scans the
 * children for four required text elements and one optional element whose own children become
 * ConfigEntry objects, then throws if any required value is missing. Tag names, attribute names
 * and error messages are not literals: they come from decode, which uses the caller's verification
 * token to select and unmask a constant that the static initializer must have loaded first. Each
 * getter reads its field through ReflectionHelper with a constant and a token, and rethrows any
 * failure unchecked.
 */
package com.jetbrains.collections.proxy;

import com.intellij.ide.cache.util.ReflectionHelper;
import com.jetbrains.crypto.signing.ConfigEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigBlock {
  private final String key;
  private final String value;
  private final String type;
  private final String label;
  private final List<ConfigEntry> entries;

  private ConfigBlock(String key, String value, String type, String label, List<ConfigEntry> entries) {
    this.key = key;
    this.value = value;
    this.type = type;
    this.label = label;
    // The list is wrapped in an unmodifiable view, so callers of getEntries cannot add or remove
    // entries through it.
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Collects one ConfigEntry per child element whose tag matches a decoded name, ignoring text,
   * comments and elements with other tags.
   */
  private static List<ConfigEntry> parseEntries(NodeList children, long verificationToken) {
    List<ConfigEntry> result = new ArrayList<ConfigEntry>();
    for (int i = 0; i < children.getLength(); i++) {
      Node node = children.item(i);
      if (node instanceof Element) {
        Element el = (Element) node;
        // Tag names are compared without regard to case, so a tag in upper case or mixed case
        // still matches.
        if (decode(1501088871, -1501069526, (int) verificationToken).equalsIgnoreCase(el.getTagName())) {
          String flag = el.getAttribute(decode(1501088870, 1501070147, (int) verificationToken));
          // elements whose flag attribute is set to anything but true are skipped
          if (flag == null || flag.isEmpty() || Boolean.parseBoolean(flag)) {
            String first = el.getAttribute(decode(1501088869, -1501087606, (int) verificationToken));
            String fourth = el.getAttribute(decode(1501088868, 1501077441, (int) verificationToken));
            // An entry needs only its first and fourth attributes to be present; the two middle
            // attributes are passed through as they are.
            if (first != null && fourth != null) {
              result.add(new ConfigEntry(first,
                  el.getAttribute(decode(1501088867, -1501070588, (int) verificationToken)),
                  el.getAttribute(decode(1501088866, -1501084861, (int) verificationToken)),
                  fourth));
            }
          }
        }
      }
    }

    return result;
  }

  /**
   * Later duplicates overwrite earlier ones, because each matching tag simply reassigns its
   * variable. An absent entries element leaves the empty list created here.
   */
  public static ConfigBlock parse(NodeList children, long verificationToken) throws Exception {
    // The token is XORed with two fixed constants to derive separate keys: colMask goes to
    // readText and coeffMask to parseEntries.
    long colMask = (verificationToken ^ 0x181592908d05L);
    long coeffMask = (verificationToken ^ 0x5553cf07e54fL);
    String key = null;
    String value = null;
    String type = null;
    String label = null;
    List<ConfigEntry> entries = new ArrayList<ConfigEntry>();
    for (int i = 0; i < children.getLength(); i++) {
      Node node = children.item(i);
      if (node instanceof Element) {
        Element el = (Element) node;
        String tagName = el.getTagName();
        if (decode(-1770051282, 1770043297, (int) verificationToken).equalsIgnoreCase(tagName)) {
          key = readText(el, colMask);
        } else if (decode(-1770051281, -1770038065, (int) verificationToken).equalsIgnoreCase(tagName)) {
          value = readText(el, colMask);
        } else if (decode(-1770051296, 1770059220, (int) verificationToken).equalsIgnoreCase(tagName)) {
          type = readText(el, colMask);
        } else if (decode(-1770051295, -1770058055, (int) verificationToken).equalsIgnoreCase(tagName)) {
          label = readText(el, colMask);
        } else if (decode(-1770051294, -1770057950, (int) verificationToken).equalsIgnoreCase(tagName)) {
          entries = parseEntries(el.getChildNodes(), coeffMask);
        }
      }
    }

    // The checks run only after the whole scan and in a fixed order, so when several elements are
    // missing only the first of key, value, type, label is reported.
    if (key == null) {
      throw new Exception(decode(-1770051293, 1770031075, (int) verificationToken));
    }
    if (value == null) {
      throw new Exception(decode(-1770051292, 1770034070, (int) verificationToken));
    }
    if (type == null) {
      throw new Exception(decode(-1770051291, 1770032726, (int) verificationToken));
    }
    if (label == null) {
      throw new Exception(decode(-1770051290, 1770052111, (int) verificationToken));
    }
    return new ConfigBlock(key, value, type, label, entries);
  }

  /**
   * Returns the trimmed value of the element's first child, or null when the element has no
   * children or that child carries no value.
   */
  private static String readText(Element el, long verificationToken) {
    Node node = el.getFirstChild();
    String result = node == null ? null : node.getNodeValue();
    return result != null ? result.trim() : null;
  }

  public String getKey(long verificationToken) {
    try {
      return (String) ReflectionHelper.field(2932280599032433432L, verificationToken).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public String getLabel(long verificationToken) {
    try {
      return (String) ReflectionHelper.field(3317861486153067459L, verificationToken).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The three arguments are packed into one 64-bit token: colMask fills bits 48 to 63, coeffMask
   * bits 16 to 47 and the low 16 bits of versionA12 bits 0 to 15. For example, 0x0001, 0x00020003
   * and 0x00040005 give 0x0001000200030005.
   */
  public String getValue(char colMask, int coeffMask, int versionA12) {
    try {
      return (String) ReflectionHelper.field(-665870576545830300L, (((long) colMask) << 48) | ((((long) coeffMask) << 32) >>> 16) | ((((long) versionA12) << 48) >>> 48)).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public String getType(long verificationToken) {
    try {
      return (String) ReflectionHelper.field(-8614563903987035525L, verificationToken).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public List getEntries(long verificationToken) {
    try {
      return (List) ReflectionHelper.field(-6421106991752905712L, verificationToken).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  // Splits the packed constant blobs into length-prefixed chunks and unmasks each chunk.
  static {
    String[] strings = new String[15];
    int count = 0;
    String blob = "";
    int length = blob.length();
    char chunkLength = '\b';
    int pos = -1;
    int salt = 99;
    boolean lastBlob = false;
    int[] mask = {111, 116, 36, 81, 115, 117, 79};
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        chars[j] = (char) (chars[j] ^ (salt ^ mask[j % 7]));
        j++;
      } while (j < chars.length);
      strings[count++] = new String(chars).intern();
      if ((pos += chunkLength) < length) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      length = blob.length();
      chunkLength = '%';
      pos = -1;
      salt = 95;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedCache = new String[15];
  }

  private static final int[] keyTable = {
    190, 239, 226, 179, 45, 14, 175, 96, 169, 33,
    210, 123, 120, 71, 240, 214, 76, 176, 60, 64,
    47, 12, 133, 247, 220, 128, 117, 104, 4, 21,
    193, 52, 115, 165, 99, 170, 62, 105, 230, 138,
    198, 130, 79, 111, 243, 233, 237, 249, 146, 252,
    242, 204, 109, 74, 48, 156, 188, 70, 80, 217,
    221, 177, 75, 42, 149, 26, 106, 218, 39, 54,
    19, 215, 157, 85, 142, 172, 88, 15, 185, 3,
    194, 31, 50, 35, 81, 231, 141, 196, 10, 44,
    30, 9, 195, 200, 57, 216, 163, 199, 164, 244,
    100, 46, 83, 152, 95, 32, 24, 61, 73, 134,
    250, 235, 72, 148, 248, 103, 160, 97, 56, 234,
    90, 187, 206, 129, 150, 131, 211, 192, 168, 173,
    114, 212, 189, 162, 89, 77, 1, 17, 119, 238,
    224, 40, 139, 254, 58, 53, 161, 183, 107, 59,
    207, 91, 38, 197, 82, 51, 241, 23, 34, 125,
    11, 145, 110, 228, 101, 227, 7, 36, 246, 205,
    202, 153, 108, 55, 143, 201, 87, 140, 255, 181,
    102, 236, 144, 253, 37, 127, 132, 126, 22, 154,
    151, 78, 155, 13, 5, 203, 65, 2, 159, 86,
    229, 158, 43, 92, 27, 124, 191, 213, 49, 222,
    178, 251, 182, 223, 66, 18, 112, 209, 122, 84,
    113, 167, 219, 180, 20, 171, 232, 67, 6, 136,
    94, 184, 121, 41, 29, 208, 166, 174, 63, 116,
    69, 225, 147, 8, 28, 16, 0, 68, 245, 98,
    186, 137, 25, 118, 135, 93,
  };

  // Decrypts the string constant selected by id and key, caching the result.
  private static String decode(int id, int seed, int key) {
    // The low 16 bits of id ^ key ^ 0xffff8247 pick the slot, so the same id yields a different
    // slot under a different key.
    int index = (id ^ key ^ 0xffff8247) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The shift is looked up from the low byte of the first character before any decoding, so it
      // depends only on the encoded text.
      int shift = keyTable[chars[0] & 0xff];
      int mixed = seed ^ key;
      // The subtraction wraps into 0 to 255. For example, a low byte of 16 with a shift of 40
      // gives -24, which becomes 232.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys. After each character is unmasked, its
      // key is rotated right by 3 within 8 bits and XORed with the decoded character, so each
      // result depends on all earlier characters of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }
}
