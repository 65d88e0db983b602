package com.intellij.ide.l.l.l;

import com.intellij.ide.l.O;
import com.intellij.ide.l.R;
import com.intellij.ide.l.q;
import com.intellij.ide.closing.tC;
import com.intellij.ide.closing.ta;
import com.intellij.ide.closing.u;
import com.intellij.t.l.L;
import com.jetbrains.codeWithMe.model.y;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

class tl extends tM implements j {
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    static {
        String[] strArr = new String[7];
        int result = 0;
        String stringEncrypted = "";
        int encryptedLength = "".length();
        char chunkLength = '>';
        int startIdx = -1;
        int seed = 81;
        boolean lastPart = false;
        // The table is stored as length-prefixed chunks in two parts, each decoded with its own seed.
        while (true) {
            startIdx++;
            char[] charArray = stringEncrypted.substring(startIdx, startIdx + chunkLength).toCharArray();
            int currentIndex = 0;
            do {
                int rotation;
                switch (currentIndex % 7) {
                    case 0:
                        rotation = 51;
                        break;
                    case 1:
                        rotation = 122;
                        break;
                    case 2:
                        rotation = 124;
                        break;
                    case 3:
                        rotation = 68;
                        break;
                    case 4:
                        rotation = 24;
                        break;
                    case 5:
                        rotation = 57;
                        break;
                    default:
                        rotation = 25;
                        break;
                }
                charArray[currentIndex] = (char) (charArray[currentIndex] ^ (seed ^ rotation));
                currentIndex++;
            } while (currentIndex < charArray.length);
            strArr[result++] = new String(charArray).intern();
            if ((startIdx += chunkLength) < encryptedLength) {
                chunkLength = stringEncrypted.charAt(startIdx);
                continue;
            }
            if (lastPart) {
                break;
            }
            stringEncrypted = "";
            encryptedLength = "".length();
            chunkLength = '\u0006';
            startIdx = -1;
            seed = 77;
            lastPart = true;
        }
        encryptedStrings = strArr;
        decryptedStrings = new String[7];
    }

    tl(@NotNull R updater, @NotNull O context, @NotNull long key, @NotNull tC handler) throws IllegalAccessException {
        super(updater, (key ^ 0x33fe5a313c64L), context, handler, (ta) y.c(9059379013999450607L, key).get(null));
        long superKey = key ^ 0x33fe5a313c64L;
        long registryKey = key ^ 0x43c430178500L;
        int packed = (int) (registryKey >>> 48);
        int packed2 = (int) (registryKey << 16 >>> 32);
        int packed3 = (int) (registryKey << 48 >>> 48);
        long resultKey = key ^ 0x5b1cbaa486feL;
        if (updater == null) {
            t(0);
        }
        if (context == null) {
            t(1);
        }
        if (handler == null) {
            t(2);
        }
        try {
            Object field = y.c(9005091787340845292L, key).get(null);
            Object[] resolveArgs = y.a(context, (char) packed, packed2, (char) packed3, handler);
            Method resolveMethod = y.d(8930877475277380283L, key);
            Object outcome;
            try {
                outcome = resolveMethod.invoke(null, resolveArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = y.a(field, resultKey, outcome);
            Method resultMethod = y.d(9076498391421270469L, key);
            try {
                resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static w t(@NotNull O context, @NotNull char keyHigh, int keyMiddle, char keyLow,
            @NotNull tC handler) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long stateKey = key ^ 0x2c992e27469aL;
            int stateHigh = (int) (stateKey >>> 48);
            int stateMiddle = (int) (stateKey << 16 >>> 32);
            int stateLow = (int) (stateKey << 48 >>> 48);
            long queryKey = key ^ 0x67f57681b699L;
            long checkKey = key ^ 0x19ebf840a600L;
            int checkHigh = (int) (checkKey >>> 48);
            int checkMiddle = (int) (checkKey << 16 >>> 32);
            int checkLow = (int) (checkKey << 48 >>> 48);
            long dataKey = key ^ 0x28bf4e617925L;
            int dataHigh = (int) (dataKey >>> 48);
            int dataMiddle = (int) (dataKey << 16 >>> 32);
            int dataLow = (int) (dataKey << 48 >>> 48);
            long flagKey = key ^ 0x4dd1ccba544L;
            long endDateKey = key ^ 0x4e5c3db30b37L;
            long referenceDateKey = key ^ 0x2daa75313a2aL;
            // Selects the branches below; the checks only run while it is null.
            String[] flags = n.t();
            try {
                if (context == null) {
                    Object[] errorArgs = y.a(3);
                    Method errorMethod = y.d(-76430722918607673L, key);
                    try {
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw wrapError(e);
            }
            Object[] args = flags;
            if (keyMiddle >= 0 && args == null && handler == null) {
                Object[] errorArgs = y.a(4);
                Method errorMethod = y.d(-76430722918607673L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            if (keyHigh >= '\0') {
                if (args == null) {
                    Object[] stateArgs = y.a((char) stateHigh, stateMiddle, (char) stateLow);
                    Method stateMethod = y.d(-556079435939690985L, key);
                    u state;
                    try {
                        state = (u) stateMethod.invoke(handler, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (state == (u) y.c(-341282072306641536L, key).get(null)) {
                        return new H();
                    }
                }
                args = y.a(queryKey, context);
            }
            Method queryMethod = y.d(-514470078868097681L, key);
            q query;
            try {
                query = (q) queryMethod.invoke(handler, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dataArgs = flags;
            if (keyMiddle > 0) {
                if (flags == null) {
                    if (query == null) {
                        return new F();
                    }
                    Object[] checkArgs = y.a((char) checkHigh, checkMiddle, (char) checkLow);
                    Method checkMethod = y.d(-341450157893466690L, key);
                    boolean valid;
                    try {
                        valid = (Boolean) checkMethod.invoke(query, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!valid) {
                        return new F();
                    }
                }
                dataArgs = y.a((char) dataHigh, dataMiddle, (char) dataLow);
            }
            Method dataMethod = y.d(-306279337551883826L, key);
            L data;
            try {
                data = (L) dataMethod.invoke(query, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dateArgs = flags;
            if (keyLow > '\0') {
                if (flags == null) {
                    if (data == null) {
                        return new H();
                    }
                    Object[] flagArgs = y.a(flagKey);
                    Method flagMethod = y.d(-307127773951735207L, key);
                    boolean flagged;
                    try {
                        flagged = (Boolean) flagMethod.invoke(data, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flagged) {
                        return new H();
                    }
                }
                dateArgs = y.a(endDateKey);
            }
            Method dateMethod = y.d(-519389858676191783L, key);
            Date endDate;
            try {
                endDate = (Date) dateMethod.invoke(data, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] instantArgs = flags;
            if (keyHigh >= '\0') {
                if (flags == null && endDate == null) {
                    return new H();
                }
                instantArgs = y.d();
            }
            Method toInstant = y.d(-457552793429165860L, key);
            Instant end;
            try {
                end = (Instant) toInstant.invoke(endDate, instantArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Instant instantPlusOneDay = end.plus(1L, ChronoUnit.DAYS);
            Instant now = Instant.now();
            int totalDays = now.isAfter(instantPlusOneDay) ? 1 : 0;
            if (flags == null) {
                if (totalDays != 0) {
                    return new H();
                }
                totalDays = (int) ChronoUnit.DAYS.between(now, instantPlusOneDay);
            }
            ChronoUnit unit = ChronoUnit.DAYS;
            Object[] referenceArgs = y.a(referenceDateKey);
            Method referenceMethod = y.d(-332470893132149537L, key);
            Object referenceDate;
            try {
                referenceDate = referenceMethod.invoke(data, referenceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] noArgs = y.d();
            Method referenceToInstant = y.d(-457552793429165860L, key);
            Instant referenceInstant;
            try {
                referenceInstant = (Instant) referenceToInstant.invoke(referenceDate, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Days from the reference date to the end, clamped to [0, totalDays + 1].
            int daysLeft = Math.min(Math.max((int) unit.between(referenceInstant, instantPlusOneDay), 0), totalDays + 1);
            return new Z(daysLeft);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a message from the string table for the given index and throws it.
    private static void t(int index) {
        long key = 95988450779232L;
        String[] flags = n.t();
        String format = decrypt(226620030 + (char) -21470, -226620030 + -(char) -3218, (int) key);
        Object[] objArr = new Object[3];
        if (flags == null) {
            switch (index) {
                case 1:
                case 3:
                    objArr[0] = decrypt(226620030 + (char) -21468, 226620030 + (char) -2577, (int) key);
                    break;
                case 2:
                case 4:
                    objArr[0] = decrypt(226620030 + (char) -21467, -226620030 + -(char) -8750, (int) key);
                    break;
                default:
                    objArr[0] = decrypt(226620030 + (char) -21469, 226620030 + (char) -5613, (int) key);
                    break;
            }
        }
        objArr[1] = decrypt(226620030 + (char) -21466, 226620030 + (char) -24588, (int) key);
        if (flags == null) {
            switch (index) {
                case 3:
                case 4:
                    objArr[2] = decrypt(226620030 + (char) -21464, 226620030 + (char) -6790, (int) key);
                    break;
                default:
                    objArr[2] = decrypt(226620030 + (char) -21465, -226751100 - -(char) -3111, (int) key);
                    break;
            }
        }
        String message = String.format(format, objArr);
        throw new IllegalArgumentException(message);
    }

    private static IllegalArgumentException wrapError(IllegalArgumentException error) {
        return error;
    }

    private static String decrypt(int rotate, int rotate2, int rotate3) {
        int xorIndex = (rotate ^ rotate3 ^ 0x7ec0) & 65535;
        if (decryptedStrings[xorIndex] == null) {
            char[] charArray = encryptedStrings[xorIndex].toCharArray();
            int maskedChar = charArray[0] & 255;
            switch (maskedChar) {
                case 0:
                    maskedChar = 54;
                    break;
                case 1:
                    maskedChar = 155;
                    break;
                case 2:
                    maskedChar = 221;
                    break;
                case 3:
                    maskedChar = 70;
                    break;
                case 4:
                    maskedChar = 151;
                    break;
                case 5:
                    maskedChar = 63;
                    break;
                case 6:
                    maskedChar = 165;
                    break;
                case 7:
                    maskedChar = 153;
                    break;
                case 8:
                    maskedChar = 32;
                    break;
                case 9:
                    maskedChar = 55;
                    break;
                case 10:
                    maskedChar = 94;
                    break;
                case 11:
                    maskedChar = 133;
                    break;
                case 12:
                    maskedChar = 180;
                    break;
                case 13:
                    maskedChar = 211;
                    break;
                case 14:
                    maskedChar = 85;
                    break;
                case 15:
                    maskedChar = 171;
                    break;
                case 16:
                    maskedChar = 3;
                    break;
                case 17:
                    maskedChar = 234;
                    break;
                case 18:
                    maskedChar = 51;
                    break;
                case 19:
                    maskedChar = 150;
                    break;
                case 20:
                    maskedChar = 185;
                    break;
                case 21:
                    maskedChar = 223;
                    break;
                case 22:
                    maskedChar = 92;
                    break;
                case 23:
                    maskedChar = 135;
                    break;
                case 24:
                    maskedChar = 34;
                    break;
                case 25:
                    maskedChar = 31;
                    break;
                case 26:
                    maskedChar = 10;
                    break;
                case 27:
                    maskedChar = 44;
                    break;
                case 28:
                    maskedChar = 2;
                    break;
                case 29:
                    maskedChar = 166;
                    break;
                case 30:
                    maskedChar = 217;
                    break;
                case 31:
                    maskedChar = 58;
                    break;
                case 32:
                    maskedChar = 86;
                    break;
                case 33:
                    maskedChar = 254;
                    break;
                case 34:
                    maskedChar = 115;
                    break;
                case 35:
                    maskedChar = 201;
                    break;
                case 36:
                    maskedChar = 144;
                    break;
                case 37:
                    maskedChar = 249;
                    break;
                case 38:
                    maskedChar = 95;
                    break;
                case 39:
                    maskedChar = 224;
                    break;
                case 40:
                    maskedChar = 192;
                    break;
                case 41:
                    maskedChar = 196;
                    break;
                case 42:
                    maskedChar = 7;
                    break;
                case 43:
                    maskedChar = 38;
                    break;
                case 44:
                    maskedChar = 91;
                    break;
                case 45:
                    maskedChar = 213;
                    break;
                case 46:
                    maskedChar = 215;
                    break;
                case 47:
                    maskedChar = 239;
                    break;
                case 48:
                    maskedChar = 79;
                    break;
                case 49:
                    maskedChar = 141;
                    break;
                case 50:
                    maskedChar = 43;
                    break;
                case 51:
                    maskedChar = 156;
                    break;
                case 52:
                    maskedChar = 118;
                    break;
                case 53:
                    maskedChar = 119;
                    break;
                case 54:
                    maskedChar = 102;
                    break;
                case 55:
                    maskedChar = 116;
                    break;
                case 56:
                    maskedChar = 120;
                    break;
                case 57:
                    maskedChar = 14;
                    break;
                case 58:
                    maskedChar = 195;
                    break;
                case 59:
                    maskedChar = 218;
                    break;
                case 60:
                    maskedChar = 98;
                    break;
                case 61:
                    maskedChar = 1;
                    break;
                case 62:
                    maskedChar = 210;
                    break;
                case 63:
                    maskedChar = 174;
                    break;
                case 64:
                    maskedChar = 113;
                    break;
                case 65:
                    maskedChar = 199;
                    break;
                case 66:
                    maskedChar = 245;
                    break;
                case 67:
                    maskedChar = 212;
                    break;
                case 68:
                    maskedChar = 77;
                    break;
                case 69:
                    maskedChar = 194;
                    break;
                case 70:
                    maskedChar = 207;
                    break;
                case 71:
                    maskedChar = 198;
                    break;
                case 72:
                    maskedChar = 146;
                    break;
                case 73:
                    maskedChar = 241;
                    break;
                case 74:
                    maskedChar = 128;
                    break;
                case 75:
                    maskedChar = 80;
                    break;
                case 76:
                    maskedChar = 42;
                    break;
                case 77:
                    maskedChar = 231;
                    break;
                case 78:
                    maskedChar = 140;
                    break;
                case 79:
                    maskedChar = 184;
                    break;
                case 80:
                    maskedChar = 182;
                    break;
                case 81:
                    maskedChar = 191;
                    break;
                case 82:
                    maskedChar = 148;
                    break;
                case 83:
                    maskedChar = 189;
                    break;
                case 84:
                    maskedChar = 158;
                    break;
                case 85:
                    maskedChar = 222;
                    break;
                case 86:
                    maskedChar = 15;
                    break;
                case 87:
                    maskedChar = 225;
                    break;
                case 88:
                    maskedChar = 248;
                    break;
                case 89:
                    maskedChar = 109;
                    break;
                case 90:
                    maskedChar = 64;
                    break;
                case 91:
                    maskedChar = 61;
                    break;
                case 92:
                    maskedChar = 52;
                    break;
                case 93:
                    maskedChar = 82;
                    break;
                case 94:
                    maskedChar = 28;
                    break;
                case 95:
                    maskedChar = 0;
                    break;
                case 96:
                    maskedChar = 186;
                    break;
                case 97:
                    maskedChar = 173;
                    break;
                case 98:
                    maskedChar = 104;
                    break;
                case 99:
                    maskedChar = 108;
                    break;
                case 100:
                    maskedChar = 255;
                    break;
                case 101:
                    maskedChar = 251;
                    break;
                case 102:
                    maskedChar = 96;
                    break;
                case 103:
                    maskedChar = 178;
                    break;
                case 104:
                    maskedChar = 237;
                    break;
                case 105:
                    maskedChar = 87;
                    break;
                case 106:
                    maskedChar = 50;
                    break;
                case 107:
                    maskedChar = 200;
                    break;
                case 108:
                    maskedChar = 62;
                    break;
                case 109:
                    maskedChar = 22;
                    break;
                case 110:
                    maskedChar = 35;
                    break;
                case 111:
                    maskedChar = 74;
                    break;
                case 112:
                    maskedChar = 65;
                    break;
                case 113:
                    maskedChar = 11;
                    break;
                case 114:
                    maskedChar = 253;
                    break;
                case 115:
                    maskedChar = 66;
                    break;
                case 116:
                    maskedChar = 246;
                    break;
                case 117:
                    maskedChar = 161;
                    break;
                case 118:
                    maskedChar = 75;
                    break;
                case 119:
                    maskedChar = 208;
                    break;
                case 120:
                    maskedChar = 142;
                    break;
                case 121:
                    maskedChar = 167;
                    break;
                case 122:
                    maskedChar = 47;
                    break;
                case 123:
                    maskedChar = 152;
                    break;
                case 124:
                    maskedChar = 203;
                    break;
                case 125:
                    maskedChar = 105;
                    break;
                case 126:
                    maskedChar = 73;
                    break;
                case 127:
                    maskedChar = 193;
                    break;
                case 128:
                    maskedChar = 18;
                    break;
                case 129:
                    maskedChar = 36;
                    break;
                case 130:
                    maskedChar = 69;
                    break;
                case 131:
                    maskedChar = 172;
                    break;
                case 132:
                    maskedChar = 84;
                    break;
                case 133:
                    maskedChar = 33;
                    break;
                case 134:
                    maskedChar = 252;
                    break;
                case 135:
                    maskedChar = 72;
                    break;
                case 136:
                    maskedChar = 188;
                    break;
                case 137:
                    maskedChar = 216;
                    break;
                case 138:
                    maskedChar = 176;
                    break;
                case 139:
                    maskedChar = 27;
                    break;
                case 140:
                    maskedChar = 240;
                    break;
                case 141:
                    maskedChar = 29;
                    break;
                case 142:
                    maskedChar = 235;
                    break;
                case 143:
                    maskedChar = 21;
                    break;
                case 144:
                    maskedChar = 236;
                    break;
                case 145:
                    maskedChar = 204;
                    break;
                case 146:
                    maskedChar = 23;
                    break;
                case 147:
                    maskedChar = 145;
                    break;
                case 148:
                    maskedChar = 117;
                    break;
                case 149:
                    maskedChar = 40;
                    break;
                case 150:
                    maskedChar = 164;
                    break;
                case 151:
                    maskedChar = 112;
                    break;
                case 152:
                    maskedChar = 93;
                    break;
                case 153:
                    maskedChar = 107;
                    break;
                case 154:
                    maskedChar = 206;
                    break;
                case 155:
                    maskedChar = 25;
                    break;
                case 156:
                    maskedChar = 250;
                    break;
                case 157:
                    maskedChar = 99;
                    break;
                case 158:
                    maskedChar = 169;
                    break;
                case 159:
                    maskedChar = 101;
                    break;
                case 160:
                    maskedChar = 229;
                    break;
                case 161:
                    maskedChar = 160;
                    break;
                case 162:
                    maskedChar = 39;
                    break;
                case 163:
                    maskedChar = 59;
                    break;
                case 164:
                    maskedChar = 57;
                    break;
                case 165:
                    maskedChar = 13;
                    break;
                case 166:
                    maskedChar = 106;
                    break;
                case 167:
                    maskedChar = 41;
                    break;
                case 168:
                    maskedChar = 60;
                    break;
                case 169:
                    maskedChar = 100;
                    break;
                case 170:
                    maskedChar = 138;
                    break;
                case 171:
                    maskedChar = 163;
                    break;
                case 172:
                    maskedChar = 67;
                    break;
                case 173:
                    maskedChar = 243;
                    break;
                case 174:
                    maskedChar = 12;
                    break;
                case 175:
                    maskedChar = 5;
                    break;
                case 176:
                    maskedChar = 89;
                    break;
                case 177:
                    maskedChar = 124;
                    break;
                case 178:
                    maskedChar = 159;
                    break;
                case 179:
                    maskedChar = 53;
                    break;
                case 180:
                    maskedChar = 232;
                    break;
                case 181:
                    maskedChar = 170;
                    break;
                case 182:
                    maskedChar = 187;
                    break;
                case 183:
                    maskedChar = 19;
                    break;
                case 184:
                    maskedChar = 8;
                    break;
                case 185:
                    maskedChar = 121;
                    break;
                case 186:
                    maskedChar = 130;
                    break;
                case 187:
                    maskedChar = 24;
                    break;
                case 188:
                    maskedChar = 83;
                    break;
                case 189:
                    maskedChar = 76;
                    break;
                case 190:
                    maskedChar = 132;
                    break;
                case 191:
                    maskedChar = 226;
                    break;
                case 192:
                    maskedChar = 157;
                    break;
                case 193:
                    maskedChar = 97;
                    break;
                case 194:
                    maskedChar = 219;
                    break;
                case 195:
                    maskedChar = 125;
                    break;
                case 196:
                    maskedChar = 147;
                    break;
                case 197:
                    maskedChar = 131;
                    break;
                case 198:
                    maskedChar = 238;
                    break;
                case 199:
                    maskedChar = 149;
                    break;
                case 200:
                    maskedChar = 181;
                    break;
                case 201:
                    maskedChar = 190;
                    break;
                case 202:
                    maskedChar = 233;
                    break;
                case 203:
                    maskedChar = 20;
                    break;
                case 204:
                    maskedChar = 228;
                    break;
                case 205:
                    maskedChar = 162;
                    break;
                case 206:
                    maskedChar = 6;
                    break;
                case 207:
                    maskedChar = 71;
                    break;
                case 208:
                    maskedChar = 9;
                    break;
                case 209:
                    maskedChar = 56;
                    break;
                case 210:
                    maskedChar = 110;
                    break;
                case 211:
                    maskedChar = 177;
                    break;
                case 212:
                    maskedChar = 202;
                    break;
                case 213:
                    maskedChar = 78;
                    break;
                case 214:
                    maskedChar = 230;
                    break;
                case 215:
                    maskedChar = 247;
                    break;
                case 216:
                    maskedChar = 37;
                    break;
                case 217:
                    maskedChar = 49;
                    break;
                case 218:
                    maskedChar = 127;
                    break;
                case 219:
                    maskedChar = 179;
                    break;
                case 220:
                    maskedChar = 209;
                    break;
                case 221:
                    maskedChar = 26;
                    break;
                case 222:
                    maskedChar = 205;
                    break;
                case 223:
                    maskedChar = 183;
                    break;
                case 224:
                    maskedChar = 17;
                    break;
                case 225:
                    maskedChar = 139;
                    break;
                case 226:
                    maskedChar = 126;
                    break;
                case 227:
                    maskedChar = 103;
                    break;
                case 228:
                    maskedChar = 227;
                    break;
                case 229:
                    maskedChar = 136;
                    break;
                case 230:
                    maskedChar = 88;
                    break;
                case 231:
                    maskedChar = 143;
                    break;
                case 232:
                    maskedChar = 114;
                    break;
                case 233:
                    maskedChar = 81;
                    break;
                case 234:
                    maskedChar = 123;
                    break;
                case 235:
                    maskedChar = 220;
                    break;
                case 236:
                    maskedChar = 48;
                    break;
                case 237:
                    maskedChar = 168;
                    break;
                case 238:
                    maskedChar = 4;
                    break;
                case 239:
                    maskedChar = 214;
                    break;
                case 240:
                    maskedChar = 137;
                    break;
                case 241:
                    maskedChar = 16;
                    break;
                case 242:
                    maskedChar = 68;
                    break;
                case 243:
                    maskedChar = 242;
                    break;
                case 244:
                    maskedChar = 175;
                    break;
                case 245:
                    maskedChar = 154;
                    break;
                case 246:
                    maskedChar = 197;
                    break;
                case 247:
                    maskedChar = 134;
                    break;
                case 248:
                    maskedChar = 129;
                    break;
                case 249:
                    maskedChar = 244;
                    break;
                case 250:
                    maskedChar = 111;
                    break;
                case 251:
                    maskedChar = 30;
                    break;
                case 252:
                    maskedChar = 46;
                    break;
                case 253:
                    maskedChar = 90;
                    break;
                case 254:
                    maskedChar = 45;
                    break;
                case 255:
                    maskedChar = 122;
                    break;
            }
            int mixed = rotate2 ^ rotate3;
            int s1 = (mixed & 255) - maskedChar;
            if (s1 < 0) {
                s1 += 256;
            }
            int s2 = ((mixed & 65535) >>> 8) - maskedChar;
            if (s2 < 0) {
                s2 += 256;
            }
            for (int i = 0; i < charArray.length; i++) {
                int k = i % 2;
                if (k == 0) {
                    charArray[i] = (char) (charArray[i] ^ s1);
                    s1 = (((s1 >>> 3) | (s1 << 5)) ^ charArray[i]) & 255;
                } else {
                    charArray[i] = (char) (charArray[i] ^ s2);
                    s2 = (((s2 >>> 3) | (s2 << 5)) ^ charArray[i]) & 255;
                }
            }
            decryptedStrings[xorIndex] = new String(charArray).intern();
        }
        return decryptedStrings[xorIndex];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
