/*
 * Builds an immutable configuration record from a list of DOM nodes. fromXml walks the nodes and
 * matches each element's tag name, ignoring case, against strings from decode. It fills name, url,
 * version, owner and an entry list by invoking methods that Reflect.readMethod returns, on
 * arguments that Reflect packs, and throws when any of the four text values is missing. decode
 * reads the table that the static initializer fills, so every tag name and message depends on the
 * key the caller passes. The getters read the private fields back through Reflect.readField, again
 * keyed by the caller, and both parsing loops stop early when FlowKey.key() returns null.
 */
package com.jetbrains.crypto.signing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.Reflect;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteConfig {
  private final String name;
  private final String url;
  private final String version;
  private final String owner;
  /**
   * Held as an unmodifiable view of the list handed to the constructor; later changes to that
   * underlying list still show through the view.
   */
  private final List<ConfigEntry> entries;
  /**
   * Masked strings, one per slot, produced by the static initializer and not reassigned
   * afterwards.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings: a slot stays null until decode first unmasks
   * the matching entry.
   */
  private static final String[] decodedStrings;

  // Unmasks the string table that decode() works on.
  static {
    // Room for 15 table entries, with count as the next free slot, so both passes together must
    // yield no more than 15 chunks.
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // 8 is the length of the first chunk of the first pass; each later length is read from the
    // data itself.
    int chunkLength = 8;
    // Starts at -1 because the loop increments position before reading, so the first chunk begins
    // at index 0.
    int position = -1;
    int seed = 6;
    boolean lastBlock = false;
    while (true) {
      // After the first chunk this increment steps past the length character that precedes each
      // following chunk.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven fixed values by character index and is combined with seed
        // by XOR, so applying it again would restore the masked text.
        switch (index % 7) {
          case 0:
            mask = 17;
            break;
          case 1:
            mask = 71;
            break;
          case 2:
            mask = 24;
            break;
          case 3:
            mask = 109;
            break;
          case 4:
            mask = 63;
            break;
          case 5:
            mask = 67;
            break;
          default:
            mask = 70;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal table entries share one String instance.
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // While data remains, the character at position gives the next chunk's length, and the next
      // iteration starts just after it.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // lastBlock marks that the second pass is running; once its data is used up the table is
      // complete.
      if (lastBlock) {
        break;
      }
      // Resets for the second pass, which uses seed 17 and takes its first chunk length from the
      // value of '%', which is 37.
      data = "";
      dataLength = "".length();
      chunkLength = '%';
      position = -1;
      seed = 17;
      lastBlock = true;
    }
    encodedStrings = strings;
    // Every slot starts null; decode fills them on demand.
    decodedStrings = new String[15];
  }

  /**
   * Private, so instances come only from fromXml, which passes the list it built while scanning.
   */
  private RemoteConfig(String name, String url, String version, String owner, List<ConfigEntry> entries) {
    this.name = name;
    this.url = url;
    this.version = version;
    this.owner = owner;
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Collects ConfigEntry objects from child elements whose tag matches, each built from four
   * attributes of that child. The key arrives split into three parts and is rebuilt first; only
   * its low 32 bits reach decode.
   */
  private static List parseEntries(NodeList nodes, char keyHigh, int keyMiddle, char keyLow) {
    // keyHigh fills bits 48-63, keyMiddle shifted left 32 then unsigned right 16 fills bits 16-47
    // with its sign extension dropped, and keyLow fills bits 0-15. For example high 0x1, middle
    // 0x2 and low 0x3 give 0x0001000000020003, which reverses the split in fromXml.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    String guard = FlowKey.key();
    List<ConfigEntry> entries = new ArrayList<>();
    int index = 0;
    while (index < nodes.getLength()) {
      Node node = nodes.item(index);
      // The guard is fetched once, so when it is null the scan ends at the first node and the
      // result is empty.
      if (guard == null) {
        break;
      }
      // Text, comment and other non-element nodes are passed over.
      if (node instanceof Element) {
        Element element = (Element) node;
        String expectedTag = guard;
        // With a positive keyMiddle the expected tag is decoded from the table; otherwise the
        // guard string itself serves as the tag name.
        if (keyMiddle > 0) {
          expectedTag = decode(-1158658800 + -(char) -3754, -1158658800 + -(char) -11311, (int) key);
        }
        if (expectedTag.equalsIgnoreCase(element.getTagName())) {
          String flag = element.getAttribute(decode(-1158658800 + -(char) -3755, 1158789870 - (char) -1213, (int) key));
          // an element whose flag is set to anything but true is skipped
          if (flag == null || flag.isEmpty() || Boolean.parseBoolean(flag)) {
            String leadingValue = element.getAttribute(decode(-1158658800 + -(char) -3752, -1158658800 + -(char) -7014, (int) key));
            String trailingValue = element.getAttribute(decode(-1158658800 + -(char) -3753, 1158658800 + (char) -15016, (int) key));
            // Both outer attributes must be non-null for an entry to be created, while the two
            // middle attributes are passed through exactly as read.
            if (leadingValue != null && trailingValue != null) {
              entries.add(new ConfigEntry(leadingValue,
                  element.getAttribute(decode(-1158658800 + -(char) -3758, -1158658800 + -(char) -4088, (int) key)),
                  element.getAttribute(decode(-1158658800 + -(char) -3759, -1158658800 + -(char) -943, (int) key)),
                  trailingValue));
            }
          }
        }
      }
      index++;
    }
    // Returns a fresh mutable ArrayList each call.
    return entries;
  }

  /**
   * Parses a configuration from sibling nodes, keyed by the caller. Two derived keys come from XOR
   * with fixed constants: textKey goes to each text read, and entriesKey is split into three parts
   * for the entry read. Values are obtained by invoking reflected Method objects, and any
   * exception those methods throw reaches the caller as itself rather than as
   * InvocationTargetException.
   */
  public static RemoteConfig fromXml(long key, NodeList nodes) throws Exception {
    long textKey = key ^ 0x3ad5f5242173L;
    long entriesKey = key ^ 0x27a0a855eb6bL;
    // Splits entriesKey into bits 48-63, 16-47 and 0-15; the recombination used in parseEntries
    // and the getters turns these three parts back into the same 64-bit value.
    int entriesHigh = (int) (entriesKey >>> 48);
    int entriesMiddle = (int) (entriesKey << 16 >>> 32);
    int entriesLow = (int) (entriesKey << 48 >>> 48);
    String name = null;
    String url = null;
    // Read once before the loop, so a null guard stops the scan at the first node and leads to the
    // first exception after the loop.
    String guard = FlowKey.key();
    String version = null;
    String owner = null;
    // Stays empty when no element matches the entries tag, so a configuration without entries is
    // accepted.
    List entries = new ArrayList();
    int index = 0;
    while (index < nodes.getLength()) {
      Node node = nodes.item(index);
      if (guard == null) {
        break;
      }
      // a non-positive key skips every node
      if (key <= 0L) {
        index++;
        continue;
      }
      if (!(node instanceof Element)) {
        index++;
        continue;
      }
      Element element = (Element) node;
      // Matching ignores case, and when a tag occurs more than once the later element overwrites
      // the value taken from the earlier one.
      String tagName = element.getTagName();
      // Each branch decodes its tag with the low 32 bits of key, so another key selects another
      // table slot and the tags need not match.
      if (decode(314174790 + (char) -13423, -314174790 + -(char) -12658, (int) key).equalsIgnoreCase(tagName)) {
        Object[] args = Reflect.packElementArgs(element, textKey);
        Method method = Reflect.readMethod(498062367561879553L, key);
        try {
          name = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the caller sees the exception raised by the reading
          // method itself.
          throw rethrow(e.getTargetException());
        }
      } else if (decode(314174790 + (char) -13424, 314174790 + (char) -24943, (int) key).equalsIgnoreCase(tagName)) {
        Object[] args = Reflect.packElementArgs(element, textKey);
        Method method = Reflect.readMethod(498062367561879553L, key);
        try {
          url = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        }
      } else if (decode(314174790 + (char) -13421, 314174790 + (char) -13419, (int) key).equalsIgnoreCase(tagName)) {
        Object[] args = Reflect.packElementArgs(element, textKey);
        Method method = Reflect.readMethod(498062367561879553L, key);
        try {
          version = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        }
      } else if (decode(314174790 + (char) -13422, -314174790 + -(char) -11909, (int) key).equalsIgnoreCase(tagName)) {
        Object[] args = Reflect.packElementArgs(element, textKey);
        Method method = Reflect.readMethod(498062367561879553L, key);
        try {
          owner = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        }
      } else if (decode(314174790 + (char) -13419, 314174790 + (char) -25095, (int) key).equalsIgnoreCase(tagName)) {
        // The entries branch passes the element's child nodes and the three parts of entriesKey,
        // instead of the element and textKey.
        Object[] args = Reflect.packEntriesArgs(element.getChildNodes(), (char) entriesHigh, entriesMiddle, (char) entriesLow);
        Method method = Reflect.readMethod(498128902674772458L, key);
        try {
          entries = (List) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        }
      }
      index++;
    }

    // without the guard value or with a non-positive key the result is reported as incomplete
    if (guard == null) {
      throw new Exception(decode(314174790 + (char) -13415, 314174790 + (char) -3849, (int) key));
    }
    if (key <= 0L) {
      throw new Exception(decode(314174790 + (char) -13418, -314174790 + -(char) -15355, (int) key));
    }
    // The checks run in this order, so the first missing field decides which message is thrown;
    // entries are not checked.
    if (name == null) {
      throw new Exception(decode(314174790 + (char) -13420, 314174790 + (char) -27862, (int) key));
    }
    if (url == null) {
      throw new Exception(decode(314174790 + (char) -13417, 314174790 + (char) -7837, (int) key));
    }
    if (version == null) {
      throw new Exception(decode(314174790 + (char) -13418, -314174790 + -(char) -15355, (int) key));
    }
    if (owner == null) {
      throw new Exception(decode(314174790 + (char) -13415, 314174790 + (char) -3849, (int) key));
    }
    return new RemoteConfig(name, url, version, owner, entries);
  }

  /**
   * Returns the first child's node value trimmed, or null when the element has no children. When
   * the guard is null the raw value is returned untrimmed.
   */
  private static String readText(Element element, long key) {
    String guard = FlowKey.key();
    Node firstChild = element.getFirstChild();
    String value;
    if (guard != null && firstChild == null) {
      value = null;
    } else {
      value = firstChild.getNodeValue();
    }
    if (guard == null) {
      return value;
    }
    return value != null ? value.trim() : null;
  }

  /**
   * Reads the field that Reflect.readField selects for this id and key from this instance and
   * casts it to String. Any failure, including a ClassCastException from that cast, reaches the
   * caller unchanged through rethrow.
   */
  public String getName(long key) {
    try {
      return (String) Reflect.readField(-3501297903917819220L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same pattern as getName, with its own field id; the caller's key takes part in selecting the
   * field.
   */
  public String getVersion(long key) {
    try {
      return (String) Reflect.readField(6064231495929886318L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same pattern as getName, with its own field id and the caller's key.
   */
  public String getOwner(long key) {
    try {
      return (String) Reflect.readField(-891599405444438143L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Takes the key as three parts and rebuilds the 64-bit value with the same shifts as
   * parseEntries before asking Reflect.readField for the field.
   */
  public String getUrl(char keyHigh, int keyMiddle, char keyLow) {
    try {
      return (String) Reflect.readField(-3141033481740636256L,
          (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the key as in getUrl; the returned List is whatever the selected field holds, and no
   * copy is made here.
   */
  public List getEntries(char keyHigh, int keyMiddle, char keyLow) {
    try {
      return (List) Reflect.readField(7518923511391489572L,
          (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int id, int seed, int key) {
    // The slot is the low 16 bits of id ^ key ^ 0xffffbb5c and must fall in 0-14, or the array
    // access throws ArrayIndexOutOfBoundsException; the same id therefore maps to a different slot
    // under a different key.
    int index = (id ^ key ^ 0xffffbb5c) & 0xffff;
    // Only the first call for a slot does the work; later calls return the cached string whatever
    // seed and key they pass.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The low byte of the first masked character selects an offset from a fixed 256-entry table,
      // and the default branch covers 255. That first character is itself unmasked below like the
      // rest.
      switch (chars[0] & 0xff) {
        case 0: offset = 55; break;
        case 1: offset = 232; break;
        case 2: offset = 117; break;
        case 3: offset = 146; break;
        case 4: offset = 195; break;
        case 5: offset = 124; break;
        case 6: offset = 246; break;
        case 7: offset = 22; break;
        case 8: offset = 32; break;
        case 9: offset = 186; break;
        case 10: offset = 226; break;
        case 11: offset = 255; break;
        case 12: offset = 243; break;
        case 13: offset = 188; break;
        case 14: offset = 76; break;
        case 15: offset = 222; break;
        case 16: offset = 150; break;
        case 17: offset = 120; break;
        case 18: offset = 36; break;
        case 19: offset = 210; break;
        case 20: offset = 224; break;
        case 21: offset = 85; break;
        case 22: offset = 249; break;
        case 23: offset = 15; break;
        case 24: offset = 17; break;
        case 25: offset = 101; break;
        case 26: offset = 66; break;
        case 27: offset = 33; break;
        case 28: offset = 225; break;
        case 29: offset = 220; break;
        case 30: offset = 221; break;
        case 31: offset = 109; break;
        case 32: offset = 139; break;
        case 33: offset = 54; break;
        case 34: offset = 67; break;
        case 35: offset = 60; break;
        case 36: offset = 125; break;
        case 37: offset = 69; break;
        case 38: offset = 70; break;
        case 39: offset = 94; break;
        case 40: offset = 149; break;
        case 41: offset = 0; break;
        case 42: offset = 123; break;
        case 43: offset = 185; break;
        case 44: offset = 170; break;
        case 45: offset = 31; break;
        case 46: offset = 154; break;
        case 47: offset = 229; break;
        case 48: offset = 16; break;
        case 49: offset = 233; break;
        case 50: offset = 95; break;
        case 51: offset = 169; break;
        case 52: offset = 193; break;
        case 53: offset = 43; break;
        case 54: offset = 130; break;
        case 55: offset = 19; break;
        case 56: offset = 163; break;
        case 57: offset = 97; break;
        case 58: offset = 227; break;
        case 59: offset = 63; break;
        case 60: offset = 23; break;
        case 61: offset = 214; break;
        case 62: offset = 165; break;
        case 63: offset = 87; break;
        case 64: offset = 196; break;
        case 65: offset = 143; break;
        case 66: offset = 37; break;
        case 67: offset = 230; break;
        case 68: offset = 59; break;
        case 69: offset = 177; break;
        case 70: offset = 64; break;
        case 71: offset = 3; break;
        case 72: offset = 53; break;
        case 73: offset = 197; break;
        case 74: offset = 162; break;
        case 75: offset = 213; break;
        case 76: offset = 204; break;
        case 77: offset = 113; break;
        case 78: offset = 74; break;
        case 79: offset = 231; break;
        case 80: offset = 116; break;
        case 81: offset = 30; break;
        case 82: offset = 27; break;
        case 83: offset = 207; break;
        case 84: offset = 82; break;
        case 85: offset = 44; break;
        case 86: offset = 202; break;
        case 87: offset = 234; break;
        case 88: offset = 40; break;
        case 89: offset = 80; break;
        case 90: offset = 39; break;
        case 91: offset = 68; break;
        case 92: offset = 81; break;
        case 93: offset = 111; break;
        case 94: offset = 215; break;
        case 95: offset = 20; break;
        case 96: offset = 78; break;
        case 97: offset = 206; break;
        case 98: offset = 175; break;
        case 99: offset = 179; break;
        case 100: offset = 172; break;
        case 101: offset = 35; break;
        case 102: offset = 239; break;
        case 103: offset = 248; break;
        case 104: offset = 147; break;
        case 105: offset = 194; break;
        case 106: offset = 34; break;
        case 107: offset = 176; break;
        case 108: offset = 50; break;
        case 109: offset = 83; break;
        case 110: offset = 198; break;
        case 111: offset = 241; break;
        case 112: offset = 106; break;
        case 113: offset = 237; break;
        case 114: offset = 157; break;
        case 115: offset = 133; break;
        case 116: offset = 38; break;
        case 117: offset = 52; break;
        case 118: offset = 12; break;
        case 119: offset = 191; break;
        case 120: offset = 192; break;
        case 121: offset = 129; break;
        case 122: offset = 152; break;
        case 123: offset = 135; break;
        case 124: offset = 13; break;
        case 125: offset = 86; break;
        case 126: offset = 168; break;
        case 127: offset = 238; break;
        case 128: offset = 118; break;
        case 129: offset = 51; break;
        case 130: offset = 159; break;
        case 131: offset = 203; break;
        case 132: offset = 49; break;
        case 133: offset = 219; break;
        case 134: offset = 199; break;
        case 135: offset = 205; break;
        case 136: offset = 178; break;
        case 137: offset = 93; break;
        case 138: offset = 2; break;
        case 139: offset = 24; break;
        case 140: offset = 223; break;
        case 141: offset = 173; break;
        case 142: offset = 98; break;
        case 143: offset = 247; break;
        case 144: offset = 88; break;
        case 145: offset = 252; break;
        case 146: offset = 84; break;
        case 147: offset = 182; break;
        case 148: offset = 217; break;
        case 149: offset = 181; break;
        case 150: offset = 131; break;
        case 151: offset = 71; break;
        case 152: offset = 156; break;
        case 153: offset = 108; break;
        case 154: offset = 72; break;
        case 155: offset = 144; break;
        case 156: offset = 58; break;
        case 157: offset = 28; break;
        case 158: offset = 104; break;
        case 159: offset = 18; break;
        case 160: offset = 212; break;
        case 161: offset = 61; break;
        case 162: offset = 127; break;
        case 163: offset = 141; break;
        case 164: offset = 140; break;
        case 165: offset = 134; break;
        case 166: offset = 183; break;
        case 167: offset = 160; break;
        case 168: offset = 100; break;
        case 169: offset = 189; break;
        case 170: offset = 91; break;
        case 171: offset = 89; break;
        case 172: offset = 142; break;
        case 173: offset = 244; break;
        case 174: offset = 90; break;
        case 175: offset = 115; break;
        case 176: offset = 10; break;
        case 177: offset = 5; break;
        case 178: offset = 190; break;
        case 179: offset = 65; break;
        case 180: offset = 128; break;
        case 181: offset = 105; break;
        case 182: offset = 161; break;
        case 183: offset = 47; break;
        case 184: offset = 56; break;
        case 185: offset = 25; break;
        case 186: offset = 164; break;
        case 187: offset = 148; break;
        case 188: offset = 153; break;
        case 189: offset = 57; break;
        case 190: offset = 99; break;
        case 191: offset = 187; break;
        case 192: offset = 184; break;
        case 193: offset = 1; break;
        case 194: offset = 211; break;
        case 195: offset = 136; break;
        case 196: offset = 201; break;
        case 197: offset = 122; break;
        case 198: offset = 4; break;
        case 199: offset = 8; break;
        case 200: offset = 250; break;
        case 201: offset = 126; break;
        case 202: offset = 218; break;
        case 203: offset = 208; break;
        case 204: offset = 119; break;
        case 205: offset = 158; break;
        case 206: offset = 75; break;
        case 207: offset = 228; break;
        case 208: offset = 9; break;
        case 209: offset = 7; break;
        case 210: offset = 180; break;
        case 211: offset = 62; break;
        case 212: offset = 92; break;
        case 213: offset = 96; break;
        case 214: offset = 245; break;
        case 215: offset = 77; break;
        case 216: offset = 167; break;
        case 217: offset = 79; break;
        case 218: offset = 253; break;
        case 219: offset = 138; break;
        case 220: offset = 102; break;
        case 221: offset = 103; break;
        case 222: offset = 137; break;
        case 223: offset = 145; break;
        case 224: offset = 46; break;
        case 225: offset = 26; break;
        case 226: offset = 251; break;
        case 227: offset = 107; break;
        case 228: offset = 216; break;
        case 229: offset = 155; break;
        case 230: offset = 242; break;
        case 231: offset = 240; break;
        case 232: offset = 132; break;
        case 233: offset = 151; break;
        case 234: offset = 29; break;
        case 235: offset = 171; break;
        case 236: offset = 45; break;
        case 237: offset = 41; break;
        case 238: offset = 42; break;
        case 239: offset = 21; break;
        case 240: offset = 114; break;
        case 241: offset = 112; break;
        case 242: offset = 48; break;
        case 243: offset = 254; break;
        case 244: offset = 209; break;
        case 245: offset = 73; break;
        case 246: offset = 110; break;
        case 247: offset = 236; break;
        case 248: offset = 174; break;
        case 249: offset = 6; break;
        case 250: offset = 200; break;
        case 251: offset = 11; break;
        case 252: offset = 14; break;
        case 253: offset = 166; break;
        case 254: offset = 121; break;
        default: offset = 235; break;
      }
      int mixed = seed ^ key;
      // Subtracting the offset and adding 256 when negative keeps the mask in 0-255; for example a
      // low byte of 16 with offset 55 gives 16 - 55 = -39, then 217.
      int evenMask = (mixed & 0xff) - offset;
      if (evenMask < 0) {
        evenMask += 256;
      }
      // The odd-position mask is derived the same way from the second byte of seed ^ key.
      int oddMask = ((mixed & 0xffff) >>> 8) - offset;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions keep separate running masks. After each character its mask is
      // rotated right by 3 within 8 bits and XORed with the character just produced, so each
      // output character depends on all earlier ones of the same parity, and one wrong starting
      // byte changes every later character of that parity.
      for (int i = 0; i < chars.length; i++) {
        char current = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned so that repeated lookups of one slot share an instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Throws any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable leaves unchanged even when it is a
    // checked exception. The RuntimeException return type lets callers write throw rethrow(e) to
    // satisfy the compiler, though the method never returns.
    throw (T) thrown;
  }
}
