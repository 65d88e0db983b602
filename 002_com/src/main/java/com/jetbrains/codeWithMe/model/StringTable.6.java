package com.jetbrains.codeWithMe.model;

/**
 * This class holds parallel string tables indexed by slot. decodedStrings caches the decoded form
 * of encodedStrings at the same slot, so the two arrays must stay aligned and of equal length. It
 * also offers overloads that box mixed primitive and reference values into an Object array.
 */
public class StringTable {

  private static final Object[] cache;
  private static final String[] classNames;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Boxes the given values into an argument array, in order.
  public static Object[] pack(Object first, int second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, Object second, Object third, boolean fourth) {
    return new Object[]{first, second, third, fourth};
  }

  /**
   * This behaves the same as the pack overloads; only the name differs.
   */
  public static Object[] packArgs(Object first, char second, int third, Object fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(boolean first, Object second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, Object second, long third, boolean fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(long first, Object second, Object third, boolean fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, Object second, Object third, long fourth, Object fifth, Object sixth, Object seventh, boolean eighth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth};
  }

  public static Object[] pack(Object first, Object second, Object third, long fourth, Object fifth, Object sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(Object first, Object second, long third, Object fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, Object second, Object third, int fourth, Object fifth, Object sixth, char seventh, boolean eighth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth};
  }

  public static Object[] pack(Object first, Object second, int third, long fourth, int fifth, boolean sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(Object first, int second, long third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, Object second, Object third, Object fourth, int fifth, boolean sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(long first, Object second, char third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, char second, Object third, int fourth, char fifth, Object sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(Object first, long second, int third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, boolean second, Object third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, long second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(long first, Object second, int third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, char second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(Object first, Object second, int third, int fourth, int fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(Object first, int second, Object third, int fourth, int fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(Object first, byte second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(Object first, int second, int third, byte fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, int second, int third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, int second, long third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, Object second, char third, int fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(long first, int second, Object third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, long second, Object third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, char second, int third, Object fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, Object second, Object third) {
    return new Object[]{first, second, third};
  }

  /**
   * This boxes in the given order, like pack. The boolean becomes a Boolean and the long becomes a
   * Long.
   */
  public static Object[] packArgs(Object first, Object second, boolean third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(char first, Object second, boolean third, int fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, int second, Object third, char fourth, int fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  /**
   * This boxes in the given order, like pack. Both char arguments become Character values.
   */
  public static Object[] packArgs(char first, int second, Object third, int fourth, Object fifth, char sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(int first, int second, int third, char fourth, int fifth, char sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(int first, Object second, Object third, Object fourth, long fifth, int sixth, Object seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(int first, Object second, long third, Object fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, char second, int third, Object fourth, int fifth, char sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(int first, char second, int third, Object fourth, Object fifth, int sixth, char seventh) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh};
  }

  public static Object[] pack(long first, int second, Object third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, int second, Object third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, Object second, long third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, Object second, long third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, int second, int third, int fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, Object second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, char second, int third, char fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(int first, long second, int third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(int first, int second, int third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(char first, int second, char third, char fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(boolean first, int second, long third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(boolean first, int second, Object third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, int second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(int first, Object second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, Object second, int third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(char first, int second, Object third, int fourth, char fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, int second, char third, int fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, Object second, byte third) {
    return new Object[]{first, second, third};
  }

  /**
   * This is the widest overload, returning nine elements in parameter order. The byte becomes a
   * Byte and each char becomes a Character.
   */
  public static Object[] pack(boolean first, char second, int third, Object fourth, int fifth, int sixth, int seventh, char eighth, byte ninth) {
    return new Object[]{first, second, third, fourth, fifth, sixth, seventh, eighth, ninth};
  }

  public static Object[] pack(char first, Object second, int third, char fourth, int fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(byte first, long second) {
    return new Object[]{first, second};
  }

  public static Object[] pack(int first, int second, int third) {
    return new Object[]{first, second, third};
  }

  public static Object[] pack(Object first, long second, int third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(long first, Object second, int third, long fourth) {
    return new Object[]{first, second, third, fourth};
  }

  public static Object[] pack(Object first, int second, long third, int fourth, Object fifth) {
    return new Object[]{first, second, third, fourth, fifth};
  }

  public static Object[] pack(char first, Object second, int third, int fourth, char fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(Object first, long second, int third, int fourth, Object fifth, int sixth) {
    return new Object[]{first, second, third, fourth, fifth, sixth};
  }

  public static Object[] pack(int first, Object second, Object third, Object fourth) {
    return new Object[]{first, second, third, fourth};
  }

  // Decodes the encoded string in the selected slot once and caches the interned result.
  private static String decodeString(int startIndex, int index) {
    // The slot is the low 16 bits of startIndex XOR 0xFFFFEB8C, so it always lies in 0..65535. For
    // example, startIndex 0xFFFFEB8C maps to slot 0. A slot at or past the length of
    // encodedStrings throws ArrayIndexOutOfBoundsException.
    int idx = (startIndex ^ 0xFFFFEB8C) & 0xFFFF;
    // Decoding is lazy and unsynchronized. Two threads may both decode the same slot, but they
    // compute the same text and intern it, so either write leaves an equal, identical reference.
    if (decodedStrings[idx] == null) {
      // toCharArray gives a fresh array, so the XOR below never alters encodedStrings. An empty
      // encoded string fails at chars[0] with ArrayIndexOutOfBoundsException.
      char[] chars = encodedStrings[idx].toCharArray();
      int initialOffset;
      // Only the low 8 bits of the first still-encoded char choose the salt. Values 0..254 have
      // their own case and 255 falls to default, so every salt lies in 0..255.
      switch (chars[0] & 0xFF) {
        case 0:
          initialOffset = 222;
          break;
        case 1:
          initialOffset = 103;
          break;
        case 2:
          initialOffset = 71;
          break;
        case 3:
          initialOffset = 199;
          break;
        case 4:
          initialOffset = 196;
          break;
        case 5:
          initialOffset = 157;
          break;
        case 6:
          initialOffset = 77;
          break;
        case 7:
          initialOffset = 64;
          break;
        case 8:
          initialOffset = 84;
          break;
        case 9:
          initialOffset = 20;
          break;
        case 10:
          initialOffset = 247;
          break;
        case 11:
          initialOffset = 89;
          break;
        case 12:
          initialOffset = 202;
          break;
        case 13:
          initialOffset = 159;
          break;
        case 14:
          initialOffset = 131;
          break;
        case 15:
          initialOffset = 167;
          break;
        case 16:
          initialOffset = 100;
          break;
        case 17:
          initialOffset = 75;
          break;
        case 18:
          initialOffset = 253;
          break;
        case 19:
          initialOffset = 102;
          break;
        case 20:
          initialOffset = 90;
          break;
        case 21:
          initialOffset = 129;
          break;
        case 22:
          initialOffset = 62;
          break;
        case 23:
          initialOffset = 14;
          break;
        case 24:
          initialOffset = 33;
          break;
        case 25:
          initialOffset = 168;
          break;
        case 26:
          initialOffset = 187;
          break;
        case 27:
          initialOffset = 165;
          break;
        case 28:
          initialOffset = 251;
          break;
        case 29:
          initialOffset = 45;
          break;
        case 30:
          initialOffset = 115;
          break;
        case 31:
          initialOffset = 185;
          break;
        case 32:
          initialOffset = 82;
          break;
        case 33:
          initialOffset = 34;
          break;
        case 34:
          initialOffset = 6;
          break;
        case 35:
          initialOffset = 239;
          break;
        case 36:
          initialOffset = 0;
          break;
        case 37:
          initialOffset = 182;
          break;
        case 38:
          initialOffset = 142;
          break;
        case 39:
          initialOffset = 17;
          break;
        case 40:
          initialOffset = 43;
          break;
        case 41:
          initialOffset = 124;
          break;
        case 42:
          initialOffset = 111;
          break;
        case 43:
          initialOffset = 108;
          break;
        case 44:
          initialOffset = 118;
          break;
        case 45:
          initialOffset = 123;
          break;
        case 46:
          initialOffset = 233;
          break;
        case 47:
          initialOffset = 250;
          break;
        case 48:
          initialOffset = 39;
          break;
        case 49:
          initialOffset = 175;
          break;
        case 50:
          initialOffset = 59;
          break;
        case 51:
          initialOffset = 16;
          break;
        case 52:
          initialOffset = 177;
          break;
        case 53:
          initialOffset = 53;
          break;
        case 54:
          initialOffset = 49;
          break;
        case 55:
          initialOffset = 219;
          break;
        case 56:
          initialOffset = 194;
          break;
        case 57:
          initialOffset = 255;
          break;
        case 58:
          initialOffset = 153;
          break;
        case 59:
          initialOffset = 197;
          break;
        case 60:
          initialOffset = 245;
          break;
        case 61:
          initialOffset = 30;
          break;
        case 62:
          initialOffset = 223;
          break;
        case 63:
          initialOffset = 72;
          break;
        case 64:
          initialOffset = 2;
          break;
        case 65:
          initialOffset = 120;
          break;
        case 66:
          initialOffset = 88;
          break;
        case 67:
          initialOffset = 92;
          break;
        case 68:
          initialOffset = 201;
          break;
        case 69:
          initialOffset = 26;
          break;
        case 70:
          initialOffset = 130;
          break;
        case 71:
          initialOffset = 166;
          break;
        case 72:
          initialOffset = 117;
          break;
        case 73:
          initialOffset = 227;
          break;
        case 74:
          initialOffset = 216;
          break;
        case 75:
          initialOffset = 172;
          break;
        case 76:
          initialOffset = 47;
          break;
        case 77:
          initialOffset = 36;
          break;
        case 78:
          initialOffset = 41;
          break;
        case 79:
          initialOffset = 76;
          break;
        case 80:
          initialOffset = 106;
          break;
        case 81:
          initialOffset = 164;
          break;
        case 82:
          initialOffset = 224;
          break;
        case 83:
          initialOffset = 218;
          break;
        case 84:
          initialOffset = 83;
          break;
        case 85:
          initialOffset = 87;
          break;
        case 86:
          initialOffset = 51;
          break;
        case 87:
          initialOffset = 138;
          break;
        case 88:
          initialOffset = 74;
          break;
        case 89:
          initialOffset = 1;
          break;
        case 90:
          initialOffset = 46;
          break;
        case 91:
          initialOffset = 155;
          break;
        case 92:
          initialOffset = 101;
          break;
        case 93:
          initialOffset = 109;
          break;
        case 94:
          initialOffset = 94;
          break;
        case 95:
          initialOffset = 179;
          break;
        case 96:
          initialOffset = 11;
          break;
        case 97:
          initialOffset = 246;
          break;
        case 98:
          initialOffset = 10;
          break;
        case 99:
          initialOffset = 105;
          break;
        case 100:
          initialOffset = 208;
          break;
        case 101:
          initialOffset = 61;
          break;
        case 102:
          initialOffset = 44;
          break;
        case 103:
          initialOffset = 42;
          break;
        case 104:
          initialOffset = 137;
          break;
        case 105:
          initialOffset = 66;
          break;
        case 106:
          initialOffset = 114;
          break;
        case 107:
          initialOffset = 146;
          break;
        case 108:
          initialOffset = 252;
          break;
        case 109:
          initialOffset = 226;
          break;
        case 110:
          initialOffset = 193;
          break;
        case 111:
          initialOffset = 139;
          break;
        case 112:
          initialOffset = 213;
          break;
        case 113:
          initialOffset = 230;
          break;
        case 114:
          initialOffset = 228;
          break;
        case 115:
          initialOffset = 136;
          break;
        case 116:
          initialOffset = 126;
          break;
        case 117:
          initialOffset = 40;
          break;
        case 118:
          initialOffset = 32;
          break;
        case 119:
          initialOffset = 145;
          break;
        case 120:
          initialOffset = 21;
          break;
        case 121:
          initialOffset = 78;
          break;
        case 122:
          initialOffset = 189;
          break;
        case 123:
          initialOffset = 79;
          break;
        case 124:
          initialOffset = 119;
          break;
        case 125:
          initialOffset = 188;
          break;
        case 126:
          initialOffset = 162;
          break;
        case 127:
          initialOffset = 5;
          break;
        case 128:
          initialOffset = 116;
          break;
        case 129:
          initialOffset = 93;
          break;
        case 130:
          initialOffset = 242;
          break;
        case 131:
          initialOffset = 221;
          break;
        case 132:
          initialOffset = 171;
          break;
        case 133:
          initialOffset = 56;
          break;
        case 134:
          initialOffset = 9;
          break;
        case 135:
          initialOffset = 121;
          break;
        case 136:
          initialOffset = 191;
          break;
        case 137:
          initialOffset = 192;
          break;
        case 138:
          initialOffset = 140;
          break;
        case 139:
          initialOffset = 112;
          break;
        case 140:
          initialOffset = 176;
          break;
        case 141:
          initialOffset = 203;
          break;
        case 142:
          initialOffset = 229;
          break;
        case 143:
          initialOffset = 254;
          break;
        case 144:
          initialOffset = 198;
          break;
        case 145:
          initialOffset = 143;
          break;
        case 146:
          initialOffset = 18;
          break;
        case 147:
          initialOffset = 104;
          break;
        case 148:
          initialOffset = 81;
          break;
        case 149:
          initialOffset = 68;
          break;
        case 150:
          initialOffset = 52;
          break;
        case 151:
          initialOffset = 211;
          break;
        case 152:
          initialOffset = 97;
          break;
        case 153:
          initialOffset = 209;
          break;
        case 154:
          initialOffset = 65;
          break;
        case 155:
          initialOffset = 150;
          break;
        case 156:
          initialOffset = 241;
          break;
        case 157:
          initialOffset = 125;
          break;
        case 158:
          initialOffset = 96;
          break;
        case 159:
          initialOffset = 13;
          break;
        case 160:
          initialOffset = 31;
          break;
        case 161:
          initialOffset = 237;
          break;
        case 162:
          initialOffset = 161;
          break;
        case 163:
          initialOffset = 215;
          break;
        case 164:
          initialOffset = 234;
          break;
        case 165:
          initialOffset = 149;
          break;
        case 166:
          initialOffset = 3;
          break;
        case 167:
          initialOffset = 12;
          break;
        case 168:
          initialOffset = 144;
          break;
        case 169:
          initialOffset = 73;
          break;
        case 170:
          initialOffset = 127;
          break;
        case 171:
          initialOffset = 95;
          break;
        case 172:
          initialOffset = 200;
          break;
        case 173:
          initialOffset = 214;
          break;
        case 174:
          initialOffset = 173;
          break;
        case 175:
          initialOffset = 80;
          break;
        case 176:
          initialOffset = 238;
          break;
        case 177:
          initialOffset = 29;
          break;
        case 178:
          initialOffset = 48;
          break;
        case 179:
          initialOffset = 23;
          break;
        case 180:
          initialOffset = 85;
          break;
        case 181:
          initialOffset = 135;
          break;
        case 182:
          initialOffset = 217;
          break;
        case 183:
          initialOffset = 60;
          break;
        case 184:
          initialOffset = 19;
          break;
        case 185:
          initialOffset = 148;
          break;
        case 186:
          initialOffset = 4;
          break;
        case 187:
          initialOffset = 225;
          break;
        case 188:
          initialOffset = 122;
          break;
        case 189:
          initialOffset = 22;
          break;
        case 190:
          initialOffset = 113;
          break;
        case 191:
          initialOffset = 170;
          break;
        case 192:
          initialOffset = 25;
          break;
        case 193:
          initialOffset = 57;
          break;
        case 194:
          initialOffset = 163;
          break;
        case 195:
          initialOffset = 27;
          break;
        case 196:
          initialOffset = 190;
          break;
        case 197:
          initialOffset = 178;
          break;
        case 198:
          initialOffset = 50;
          break;
        case 199:
          initialOffset = 86;
          break;
        case 200:
          initialOffset = 107;
          break;
        case 201:
          initialOffset = 244;
          break;
        case 202:
          initialOffset = 207;
          break;
        case 203:
          initialOffset = 28;
          break;
        case 204:
          initialOffset = 38;
          break;
        case 205:
          initialOffset = 128;
          break;
        case 206:
          initialOffset = 184;
          break;
        case 207:
          initialOffset = 152;
          break;
        case 208:
          initialOffset = 69;
          break;
        case 209:
          initialOffset = 91;
          break;
        case 210:
          initialOffset = 240;
          break;
        case 211:
          initialOffset = 151;
          break;
        case 212:
          initialOffset = 235;
          break;
        case 213:
          initialOffset = 70;
          break;
        case 214:
          initialOffset = 169;
          break;
        case 215:
          initialOffset = 15;
          break;
        case 216:
          initialOffset = 158;
          break;
        case 217:
          initialOffset = 180;
          break;
        case 218:
          initialOffset = 58;
          break;
        case 219:
          initialOffset = 99;
          break;
        case 220:
          initialOffset = 243;
          break;
        case 221:
          initialOffset = 212;
          break;
        case 222:
          initialOffset = 110;
          break;
        case 223:
          initialOffset = 236;
          break;
        case 224:
          initialOffset = 98;
          break;
        case 225:
          initialOffset = 181;
          break;
        case 226:
          initialOffset = 195;
          break;
        case 227:
          initialOffset = 210;
          break;
        case 228:
          initialOffset = 160;
          break;
        case 229:
          initialOffset = 141;
          break;
        case 230:
          initialOffset = 132;
          break;
        case 231:
          initialOffset = 133;
          break;
        case 232:
          initialOffset = 231;
          break;
        case 233:
          initialOffset = 8;
          break;
        case 234:
          initialOffset = 147;
          break;
        case 235:
          initialOffset = 154;
          break;
        case 236:
          initialOffset = 55;
          break;
        case 237:
          initialOffset = 174;
          break;
        case 238:
          initialOffset = 63;
          break;
        case 239:
          initialOffset = 54;
          break;
        case 240:
          initialOffset = 205;
          break;
        case 241:
          initialOffset = 35;
          break;
        case 242:
          initialOffset = 232;
          break;
        case 243:
          initialOffset = 220;
          break;
        case 244:
          initialOffset = 183;
          break;
        case 245:
          initialOffset = 7;
          break;
        case 246:
          initialOffset = 67;
          break;
        case 247:
          initialOffset = 156;
          break;
        case 248:
          initialOffset = 24;
          break;
        case 249:
          initialOffset = 186;
          break;
        case 250:
          initialOffset = 248;
          break;
        case 251:
          initialOffset = 204;
          break;
        case 252:
          initialOffset = 206;
          break;
        case 253:
          initialOffset = 134;
          break;
        case 254:
          initialOffset = 249;
          break;
        default:
          initialOffset = 37;
          break;
      }

      // The salt is subtracted from both key bytes below. The same encoded text decodes
      // differently if its first char's low byte changes.
      int salt = initialOffset;
      // The even-position key starts as the low byte of index minus the salt, wrapped into 0..255.
      // For example, index 0x1234 with salt 100 gives 0x34 = 52, and 52 - 100 = -48, which wraps
      // to 208.
      int prv = (index & 0xFF) - salt;
      if (prv < 0) {
        prv += 256;
      }
      // The odd-position key starts as bits 8..15 of index minus the salt, wrapped into 0..255.
      // With index 0x1234 and salt 100, 0x12 = 18 becomes -82, which wraps to 174. Bits of index
      // above 16 never matter.
      int len = ((index & 0xFFFF) >>> 8) - salt;
      if (len < 0) {
        len += 256;
      }
      // Even positions and odd positions use two independent rolling keys. Position 0 is decoded
      // too, after its low byte has already chosen the salt.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          // Each key stays within 0..255, so only the low byte of a char is changed and its upper
          // 8 bits pass through as stored.
          chars[i] = (char) (chars[i] ^ prv);
          // The next even key is the current key rotated right by 3 within 8 bits, XORed with the
          // char just decoded and masked back to 0..255. Each char therefore depends on every
          // earlier char of the same parity, and one wrong char corrupts all later ones of that
          // parity. For example, key 0x01 rotates to 0x20 before the XOR.
          prv = ((prv >>> 3 | prv << (8 - 3)) ^ chars[i]) & 0xFF;
        } else {
          // Odd positions mirror the even ones, using the second key.
          chars[i] = (char) (chars[i] ^ len);
          // This follows the same rotate-right-by-3, XOR-with-decoded-char, mask-to-a-byte rule as
          // the even key, kept separately.
          len = ((len >>> 3 | len << (8 - 3)) ^ chars[i]) & 0xFF;
        }
      }
      // Interning makes every decode of equal text the same instance, so callers may compare
      // results by reference. The cached value is returned on all later calls, and the slot is
      // never decoded again.
      decodedStrings[idx] = new String(chars).intern();
    }
    return decodedStrings[idx];
  }
}
