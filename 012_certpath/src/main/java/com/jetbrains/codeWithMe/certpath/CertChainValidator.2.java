package com.jetbrains.codeWithMe.certpath;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

public class CertChainValidator {
  private static final String PATH_TYPE;
  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  // Concatenates the chunks and appends a fixed trailing string.
  private static byte[] joinChunks(Collection<byte[]> chunks) {
    long key = 69647407519738L;
    try {
      ByteArrayOutputStream strm = new ByteArrayOutputStream();
      for (byte[] c : chunks) {
        strm.write(c);
      }
      // The trailing string is encoded as UTF-8, so a character outside ASCII adds more than one
      // byte.
      strm.write(decodeString(-217838340 - 9646, -217838340 - 19249, (int) key).getBytes(StandardCharsets.UTF_8));
      return strm.toByteArray();
    }
    catch (IOException e) {
      // ByteArrayOutputStream writes to memory, but write(byte[]) is declared to throw
      // IOException. Wrapping it keeps this method free of a throws clause.
      throw new RuntimeException(e);
    }
  }

  private static Exception asException(Exception e) {
    return e;
  }

  // Decodes an entry of the obfuscated string table and caches the result.
  private static String decodeString(int idx, int seed, int key) {
    // Only the low 16 bits survive the mask, so the index is always in 0..65535. It must still
    // fall inside both tables, or the lookups throw ArrayIndexOutOfBoundsException.
    idx = (idx ^ key ^ 0xFFFFF0A5) & 0xFFFF;
    // Each entry is decoded at most once per index and then served from the cache. Two threads
    // racing here decode the same text, so a duplicate write stores an equal string.
    if (decodedCache[idx] == null) {
      char[] arr = encodedStrings[idx].toCharArray();
      // The low byte of the first character picks the starting offset. Every byte value has its
      // own case except 255, which falls to the default.
      int rot = switch (arr[0] & 0xFF) {
        case 0 -> 19; case 1 -> 47; case 2 -> 172; case 3 -> 23; case 4 -> 194; case 5 -> 229; case 6 -> 198; case 7 -> 52;
        case 8 -> 79; case 9 -> 173; case 10 -> 140; case 11 -> 2; case 12 -> 45; case 13 -> 183; case 14 -> 219; case 15 -> 123;
        case 16 -> 195; case 17 -> 84; case 18 -> 40; case 19 -> 165; case 20 -> 131; case 21 -> 62; case 22 -> 179; case 23 -> 247;
        case 24 -> 201; case 25 -> 216; case 26 -> 208; case 27 -> 69; case 28 -> 225; case 29 -> 182; case 30 -> 61; case 31 -> 210;
        case 32 -> 145; case 33 -> 26; case 34 -> 185; case 35 -> 248; case 36 -> 166; case 37 -> 14; case 38 -> 203; case 39 -> 143;
        case 40 -> 209; case 41 -> 255; case 42 -> 222; case 43 -> 128; case 44 -> 7; case 45 -> 133; case 46 -> 4; case 47 -> 10;
        case 48 -> 37; case 49 -> 9; case 50 -> 101; case 51 -> 205; case 52 -> 17; case 53 -> 181; case 54 -> 65; case 55 -> 82;
        case 56 -> 217; case 57 -> 98; case 58 -> 22; case 59 -> 103; case 60 -> 21; case 61 -> 228; case 62 -> 83; case 63 -> 138;
        case 64 -> 107; case 65 -> 121; case 66 -> 218; case 67 -> 85; case 68 -> 0; case 69 -> 74; case 70 -> 100; case 71 -> 149;
        case 72 -> 50; case 73 -> 223; case 74 -> 5; case 75 -> 120; case 76 -> 230; case 77 -> 1; case 78 -> 202; case 79 -> 48;
        case 80 -> 126; case 81 -> 169; case 82 -> 236; case 83 -> 130; case 84 -> 34; case 85 -> 111; case 86 -> 197; case 87 -> 156;
        case 88 -> 245; case 89 -> 86; case 90 -> 59; case 91 -> 109; case 92 -> 227; case 93 -> 97; case 94 -> 56; case 95 -> 6;
        case 96 -> 75; case 97 -> 54; case 98 -> 67; case 99 -> 252; case 100 -> 93; case 101 -> 29; case 102 -> 42; case 103 -> 199;
        case 104 -> 20; case 105 -> 76; case 106 -> 105; case 107 -> 148; case 108 -> 155; case 109 -> 175; case 110 -> 3; case 111 -> 70;
        case 112 -> 158; case 113 -> 142; case 114 -> 119; case 115 -> 139; case 116 -> 226; case 117 -> 215; case 118 -> 212; case 119 -> 35;
        case 120 -> 239; case 121 -> 72; case 122 -> 60; case 123 -> 204; case 124 -> 38; case 125 -> 104; case 126 -> 237; case 127 -> 232;
        case 128 -> 41; case 129 -> 115; case 130 -> 96; case 131 -> 129; case 132 -> 73; case 133 -> 114; case 134 -> 249; case 135 -> 241;
        case 136 -> 11; case 137 -> 80; case 138 -> 71; case 139 -> 162; case 140 -> 187; case 141 -> 153; case 142 -> 211; case 143 -> 55;
        case 144 -> 190; case 145 -> 178; case 146 -> 44; case 147 -> 112; case 148 -> 159; case 149 -> 196; case 150 -> 27; case 151 -> 242;
        case 152 -> 127; case 153 -> 176; case 154 -> 220; case 155 -> 206; case 156 -> 16; case 157 -> 134; case 158 -> 32; case 159 -> 161;
        case 160 -> 51; case 161 -> 164; case 162 -> 231; case 163 -> 53; case 164 -> 132; case 165 -> 192; case 166 -> 36; case 167 -> 191;
        case 168 -> 110; case 169 -> 78; case 170 -> 200; case 171 -> 147; case 172 -> 30; case 173 -> 39; case 174 -> 87; case 175 -> 113;
        case 176 -> 18; case 177 -> 193; case 178 -> 214; case 179 -> 221; case 180 -> 146; case 181 -> 25; case 182 -> 207; case 183 -> 57;
        case 184 -> 188; case 185 -> 152; case 186 -> 99; case 187 -> 88; case 188 -> 238; case 189 -> 15; case 190 -> 58; case 191 -> 122;
        case 192 -> 234; case 193 -> 163; case 194 -> 24; case 195 -> 89; case 196 -> 224; case 197 -> 213; case 198 -> 246; case 199 -> 136;
        case 200 -> 150; case 201 -> 141; case 202 -> 118; case 203 -> 233; case 204 -> 177; case 205 -> 12; case 206 -> 108; case 207 -> 174;
        case 208 -> 81; case 209 -> 63; case 210 -> 186; case 211 -> 135; case 212 -> 253; case 213 -> 171; case 214 -> 46; case 215 -> 68;
        case 216 -> 106; case 217 -> 77; case 218 -> 117; case 219 -> 240; case 220 -> 137; case 221 -> 189; case 222 -> 28; case 223 -> 235;
        case 224 -> 154; case 225 -> 8; case 226 -> 251; case 227 -> 184; case 228 -> 91; case 229 -> 250; case 230 -> 95; case 231 -> 43;
        case 232 -> 243; case 233 -> 49; case 234 -> 64; case 235 -> 90; case 236 -> 33; case 237 -> 125; case 238 -> 167; case 239 -> 124;
        case 240 -> 144; case 241 -> 151; case 242 -> 254; case 243 -> 244; case 244 -> 168; case 245 -> 13; case 246 -> 31; case 247 -> 66;
        case 248 -> 160; case 249 -> 102; case 250 -> 94; case 251 -> 157; case 252 -> 180; case 253 -> 92; case 254 -> 116;
        default -> 170;
      };
      int lowerRotation = -rot;
      int b = seed ^ key;
      // Both seeds are brought back into 0..255 after the offset is subtracted. For example, a low
      // byte of 10 with rot 19 gives -9, then 247.
      int arg1 = (b & 0xFF) + lowerRotation;
      if (arg1 < 0) arg1 = arg1 + 0x100;
      int upperRotation = (b&0xFFFF)>>>8;
      int arg2 = upperRotation + lowerRotation;
      if (arg2 < 0) arg2 = arg2 + 0x100;
      // Even and odd positions use two separate running keys. Each key is rotated right by 3
      // within 8 bits and then mixed with the character just produced, so every character depends
      // on all earlier ones at the same parity. Changing the order of these steps changes the
      // output.
      for (int i = 0; i < arr.length; i++) {
        if (i%2 == 0) {
          arr[i] ^= arg1;
          arg1 = (arg1 >>> 3 | arg1 << 5);
          arg1 ^= arr[i];
          arg1 &= 0xFF;
        }
        else {
          arr[i] ^= arg2;
          arg2 = (arg2 >>> 3 | arg2 << 5);
          arg2 ^= arr[i];
          arg2 &= 0xFF;
        }
      }
      // Interning lets repeated decodes of equal text share one instance.
      decodedCache[idx] = new String(arr).intern();
    }
    return decodedCache[idx];
  }

  /**
   * The cast to T is erased at run time, so any Throwable, checked or not, leaves this method
   * unchanged and without a throws clause at the call site. The declared RuntimeException return
   * type is never produced; it only lets callers write "throw rethrow$(e)" so the compiler sees
   * the path end.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
