package com.jetbrains.proxy;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.StringTable;
import org.jetbrains.annotations.Nullable;

public class ObjectDumper {
    private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache;
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    private static Set<String> ignoredNames;
    private static final String[] decodedStrings;
    private static final String[] stringCache;

    static {
        try {
            long key = 120600855321913L;
            String[] decoded = new String[10];
            int count = 0;
            String blob = "";
            int blobLength = blob.length();
            char chunkLength = '\u0016';
            int pos = -1;
            int chunkKey = 90;
            boolean secondBlob = false;
            // each chunk of the packed blobs is prefixed by its length and xor-encoded
            while (true) {
                pos++;
                String chunk = blob.substring(pos, pos + chunkLength);
                char[] chars = chunk.toCharArray();
                int j = 0;
                do {
                    int mask;
                    switch (j % 7) {
                        case 0:
                            mask = 40;
                            break;
                        case 1:
                            mask = 77;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 28;
                            break;
                        case 4:
                            mask = 81;
                            break;
                        case 5:
                            mask = 60;
                            break;
                        default:
                            mask = 93;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ (chunkKey ^ mask));
                    j++;
                } while (j < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((pos += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(pos);
                    continue;
                }
                if (secondBlob) {
                    break;
                }
                blob = "";
                blobLength = blob.length();
                chunkLength = '\u0007';
                pos = -1;
                chunkKey = 92;
                secondBlob = true;
            }
            decodedStrings = decoded;
            stringCache = new String[10];
            propertyCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();
            Set<String> names = new HashSet<>(Arrays.asList(new String[]{lookupString(1826329380 + 22222,
                    1826329380 - 3040, (int) key),
                    lookupString(1826329380 + 22223, -1826329380 - -3131, (int) key),
                    lookupString(1826329380 + 22220, -1826329380 - 16719, (int) key),
                    lookupString(1826329380 + 22221, -1826329380 - 20847, (int) key),
                    lookupString(1826329380 + 22234, 1826329380 + 20868, (int) key),
                    lookupString(1826329380 + 22235, 1826329380 + 20611, (int) key)}));
            StringTable.getField(2233459026028370531L, key).set(null, names);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static boolean isIgnored(long key, String name) {
        try {
            return ((Set) StringTable.getField(447177338028851881L, key).get(null)).contains(name);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static List getProperties(Class type, long key) {
        try {
            // split the derived key into the three parts passed to collectProperties
            long derived = key ^ 0x32a86e720f3dL;
            int high = (int) (derived >>> 48);
            int middle = (int) (derived << 16 >>> 32);
            int low = (int) (derived << 48 >>> 48);
            boolean flag = FeatureFlags.getFlagA();
            List cached = (List) ((ConcurrentHashMap) StringTable.getField(-6201562458437787883L, key)
                    .get(null)).get(type);
            if (!flag) {
                return cached;
            }
            if (cached != null) {
                return cached;
            }
            Object[] args = StringTable.packArgs(type, (char) high, middle, (char) low);
            Method method = StringTable.getMethod(-6205850139371225212L, key);
            List computed;
            try {
                computed = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((ConcurrentHashMap) StringTable.getField(-6201562458437787883L, key).get(null)).put(type, computed);
            return computed;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static List collectProperties(Class type, char high, int middle, char low) {
        try {
            long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
            long ignoredKey = key ^ 0x400cdde2a0e6L;
            long propertyKey = key ^ 0x3bde6d494189L;
            boolean flag = FeatureFlags.getFlagB();
            try {
                ArrayList list = new ArrayList<>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(type).getPropertyDescriptors();
                int length = descriptors.length;
                int index = 0;
                do {
                    if (index >= length) {
                        return list;
                    }
                    PropertyDescriptor descriptor = descriptors[index];
                    String name = descriptor.getName();
                    Object[] ignoredArgs = StringTable.packArgs(ignoredKey, name);
                    Method ignoredMethod = StringTable.getMethod(-6422941080309289746L, key);
                    boolean ignored;
                    try {
                        ignored = (Boolean) ignoredMethod.invoke(null, ignoredArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!flag) {
                        if (!ignored) {
                            list.add(new PropertyInfo(name, propertyKey, descriptor.getPropertyType(),
                                    descriptor.getReadMethod(), descriptor.getWriteMethod()));
                        } else if (middle < 0) {
                            // checks the same descriptor again
                            continue;
                        }
                    }
                    index++;
                } while (!flag);
                return list;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    private static MethodHandle getStringMethodHandle(Class type, long key) throws NoSuchMethodException, IllegalAccessException {
        try {
            boolean flag = FeatureFlags.getFlagA();
            Object cached = (ConcurrentHashMap) StringTable.getField(-18636073780280694L, key).get(null);
            if (key < 0L) {
                return (MethodHandle) cached;
            }
            if (!flag) {
                return (MethodHandle) ((ConcurrentHashMap) cached).get(type);
            }
            if (((ConcurrentHashMap) cached).containsKey(type)) {
                cached = (ConcurrentHashMap) StringTable.getField(-18636073780280694L, key).get(null);
                return (MethodHandle) ((ConcurrentHashMap) cached).get(type);
            }
            Object[] lookupArgs = StringTable.packNoArgs();
            Method lookupMethod = StringTable.getMethod(-17597502521602104L, key);
            MethodHandles.Lookup lookup;
            try {
                lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                String methodName = lookupString(-562552440 - -(char) -6353, 562421370 + (char) -15154, (int) key);
                Object[] typeArgs = StringTable.packArgs(String.class, String.class, new Class[]{Object.class});
                Method typeMethod = StringTable.getMethod(-18564639918458485L, key);
                Object methodType;
                try {
                    methodType = typeMethod.invoke(null, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] findArgs = StringTable.packArgs(type, methodName, methodType);
                Method findMethod = StringTable.getMethod(-18505429892124531L, key);
                MethodHandle handle;
                try {
                    handle = (MethodHandle) findMethod.invoke(lookup, findArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ((ConcurrentHashMap) StringTable.getField(-18636073780280694L, key).get(null)).put(type, handle);
                return handle;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String describe(Object target, long key) {
        try {
            long propertiesKey = key ^ 0xc4fe651879fL;
            long nameKey = key ^ 0x85e0edbee9aL;
            long getterKey = key ^ 0x5ef709c328c9L;
            long handleKey = key ^ 0x63660d7cd1cfL;
            boolean flag = FeatureFlags.getFlagB();
            StringBuilder builder = new StringBuilder();
            Class type = target.getClass();
            builder.append(type.getSimpleName());
            builder.append("");
            boolean first = true;
            Object[] propertiesArgs = StringTable.packArgs(type, propertiesKey);
            Method propertiesMethod = StringTable.getMethod(3416065743970130982L, key);
            List properties;
            try {
                properties = (List) propertiesMethod.invoke(null, propertiesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = properties.iterator();
            while (iterator.hasNext()) {
                PropertyInfo property = (PropertyInfo) iterator.next();
                try {
                    Object[] nameArgs = StringTable.packArgs(nameKey);
                    Method nameMethod = StringTable.getMethod(3416016660040118805L, key);
                    String name;
                    try {
                        name = (String) nameMethod.invoke(property, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] getterArgs = StringTable.packArgs(getterKey);
                    Method getterMethod = StringTable.getMethod(3416254057673823949L, key);
                    Method getter;
                    try {
                        getter = (Method) getterMethod.invoke(property, getterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] valueArgs = StringTable.packArgs(target, new Object[0]);
                    Method valueMethod = StringTable.getMethod(3439166820927153478L, key);
                    Object value;
                    try {
                        value = valueMethod.invoke(getter, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flag) {
                        break;
                    }
                    Object[] annotationArgs = StringTable.packArgs(Sensitive.class);
                    Method annotationMethod = StringTable.getMethod(3346716782862048960L, key);
                    Annotation annotation;
                    try {
                        annotation = (Annotation) annotationMethod.invoke(getter, annotationArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    String text;
                    if (key > 0L && annotation == null) {
                        Object[] handleArgs = StringTable.packArgs(type, handleKey);
                        Method handleMethod = StringTable.getMethod(3346639744633272048L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) handleMethod.invoke(null, handleArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (handle != null) {
                            Object[] bindArgs = StringTable.packArgs(target);
                            Method bindMethod = StringTable.getMethod(3346301376837689670L, key);
                            Object bound;
                            try {
                                bound = bindMethod.invoke(handle, bindArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] callArgs = StringTable.packArgs(Arrays.asList(name, value));
                            Method callMethod = StringTable.getMethod(3346178689803128568L, key);
                            Object result;
                            try {
                                result = callMethod.invoke(bound, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            text = (String) result;
                        } else {
                            text = String.valueOf(value);
                        }
                    } else if (annotation == null) {
                        text = "";
                    } else if (key > 0L && value == null) {
                        text = "";
                    } else {
                        // annotated values are replaced by a fixed text unless empty
                        text = value.toString();
                        if (!text.isEmpty()) {
                            text = lookupString(-754569990 - 21377, -754569990 + -(char) -30815, (int) key);
                        } else {
                            text = "";
                        }
                    }
                    if (key < 0L) {
                        builder.append(lookupString(-754569990 - 21376, -754569990 - 20938, (int) key));
                    } else {
                        if (!first) {
                            builder.append(lookupString(-754569990 - 21376, -754569990 - 20938, (int) key));
                        } else {
                            first = false;
                        }
                        builder.append(name).append(lookupString(-754569990 - 21375, 754569990 + 29287, (int) key))
                                .append(text).append("");
                    }
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
                if (flag) {
                    break;
                }
            }
            builder.append("");
            return builder.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception wrapException(Exception exception) {
        return exception;
    }

    private static String lookupString(int id, int salt, int key) {
        int index = (id ^ key ^ 0xfffff4cf) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = decodedStrings[index].toCharArray();
            int seed;
            // the first character selects the seed
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 72;
                    break;
                case 1:
                    seed = 145;
                    break;
                case 2:
                    seed = 28;
                    break;
                case 3:
                    seed = 235;
                    break;
                case 4:
                    seed = 61;
                    break;
                case 5:
                    seed = 206;
                    break;
                case 6:
                    seed = 154;
                    break;
                case 7:
                    seed = 171;
                    break;
                case 8:
                    seed = 50;
                    break;
                case 9:
                    seed = 208;
                    break;
                case 10:
                    seed = 39;
                    break;
                case 11:
                    seed = 124;
                    break;
                case 12:
                    seed = 248;
                    break;
                case 13:
                    seed = 214;
                    break;
                case 14:
                    seed = 231;
                    break;
                case 15:
                    seed = 117;
                    break;
                case 16:
                    seed = 3;
                    break;
                case 17:
                    seed = 249;
                    break;
                case 18:
                    seed = 242;
                    break;
                case 19:
                    seed = 17;
                    break;
                case 20:
                    seed = 238;
                    break;
                case 21:
                    seed = 114;
                    break;
                case 22:
                    seed = 47;
                    break;
                case 23:
                    seed = 245;
                    break;
                case 24:
                    seed = 101;
                    break;
                case 25:
                    seed = 8;
                    break;
                case 26:
                    seed = 125;
                    break;
                case 27:
                    seed = 49;
                    break;
                case 28:
                    seed = 33;
                    break;
                case 29:
                    seed = 237;
                    break;
                case 30:
                    seed = 167;
                    break;
                case 31:
                    seed = 126;
                    break;
                case 32:
                    seed = 135;
                    break;
                case 33:
                    seed = 203;
                    break;
                case 34:
                    seed = 169;
                    break;
                case 35:
                    seed = 230;
                    break;
                case 36:
                    seed = 96;
                    break;
                case 37:
                    seed = 232;
                    break;
                case 38:
                    seed = 241;
                    break;
                case 39:
                    seed = 200;
                    break;
                case 40:
                    seed = 148;
                    break;
                case 41:
                    seed = 74;
                    break;
                case 42:
                    seed = 110;
                    break;
                case 43:
                    seed = 85;
                    break;
                case 44:
                    seed = 181;
                    break;
                case 45:
                    seed = 54;
                    break;
                case 46:
                    seed = 94;
                    break;
                case 47:
                    seed = 27;
                    break;
                case 48:
                    seed = 81;
                    break;
                case 49:
                    seed = 56;
                    break;
                case 50:
                    seed = 35;
                    break;
                case 51:
                    seed = 9;
                    break;
                case 52:
                    seed = 147;
                    break;
                case 53:
                    seed = 225;
                    break;
                case 54:
                    seed = 109;
                    break;
                case 55:
                    seed = 172;
                    break;
                case 56:
                    seed = 84;
                    break;
                case 57:
                    seed = 192;
                    break;
                case 58:
                    seed = 34;
                    break;
                case 59:
                    seed = 247;
                    break;
                case 60:
                    seed = 217;
                    break;
                case 61:
                    seed = 77;
                    break;
                case 62:
                    seed = 158;
                    break;
                case 63:
                    seed = 193;
                    break;
                case 64:
                    seed = 103;
                    break;
                case 65:
                    seed = 69;
                    break;
                case 66:
                    seed = 55;
                    break;
                case 67:
                    seed = 14;
                    break;
                case 68:
                    seed = 115;
                    break;
                case 69:
                    seed = 163;
                    break;
                case 70:
                    seed = 63;
                    break;
                case 71:
                    seed = 57;
                    break;
                case 72:
                    seed = 51;
                    break;
                case 73:
                    seed = 139;
                    break;
                case 74:
                    seed = 4;
                    break;
                case 75:
                    seed = 12;
                    break;
                case 76:
                    seed = 224;
                    break;
                case 77:
                    seed = 222;
                    break;
                case 78:
                    seed = 91;
                    break;
                case 79:
                    seed = 190;
                    break;
                case 80:
                    seed = 157;
                    break;
                case 81:
                    seed = 189;
                    break;
                case 82:
                    seed = 204;
                    break;
                case 83:
                    seed = 170;
                    break;
                case 84:
                    seed = 122;
                    break;
                case 85:
                    seed = 134;
                    break;
                case 86:
                    seed = 221;
                    break;
                case 87:
                    seed = 219;
                    break;
                case 88:
                    seed = 240;
                    break;
                case 89:
                    seed = 22;
                    break;
                case 90:
                    seed = 229;
                    break;
                case 91:
                    seed = 123;
                    break;
                case 92:
                    seed = 207;
                    break;
                case 93:
                    seed = 86;
                    break;
                case 94:
                    seed = 0;
                    break;
                case 95:
                    seed = 246;
                    break;
                case 96:
                    seed = 15;
                    break;
                case 97:
                    seed = 58;
                    break;
                case 98:
                    seed = 5;
                    break;
                case 99:
                    seed = 129;
                    break;
                case 100:
                    seed = 45;
                    break;
                case 101:
                    seed = 128;
                    break;
                case 102:
                    seed = 165;
                    break;
                case 103:
                    seed = 40;
                    break;
                case 104:
                    seed = 118;
                    break;
                case 105:
                    seed = 46;
                    break;
                case 106:
                    seed = 90;
                    break;
                case 107:
                    seed = 146;
                    break;
                case 108:
                    seed = 104;
                    break;
                case 109:
                    seed = 66;
                    break;
                case 110:
                    seed = 130;
                    break;
                case 111:
                    seed = 199;
                    break;
                case 112:
                    seed = 68;
                    break;
                case 113:
                    seed = 201;
                    break;
                case 114:
                    seed = 67;
                    break;
                case 115:
                    seed = 220;
                    break;
                case 116:
                    seed = 205;
                    break;
                case 117:
                    seed = 143;
                    break;
                case 118:
                    seed = 24;
                    break;
                case 119:
                    seed = 10;
                    break;
                case 120:
                    seed = 16;
                    break;
                case 121:
                    seed = 164;
                    break;
                case 122:
                    seed = 29;
                    break;
                case 123:
                    seed = 255;
                    break;
                case 124:
                    seed = 212;
                    break;
                case 125:
                    seed = 71;
                    break;
                case 126:
                    seed = 59;
                    break;
                case 127:
                    seed = 2;
                    break;
                case 128:
                    seed = 82;
                    break;
                case 129:
                    seed = 254;
                    break;
                case 130:
                    seed = 25;
                    break;
                case 131:
                    seed = 228;
                    break;
                case 132:
                    seed = 195;
                    break;
                case 133:
                    seed = 234;
                    break;
                case 134:
                    seed = 136;
                    break;
                case 135:
                    seed = 62;
                    break;
                case 136:
                    seed = 202;
                    break;
                case 137:
                    seed = 223;
                    break;
                case 138:
                    seed = 105;
                    break;
                case 139:
                    seed = 251;
                    break;
                case 140:
                    seed = 244;
                    break;
                case 141:
                    seed = 11;
                    break;
                case 142:
                    seed = 37;
                    break;
                case 143:
                    seed = 185;
                    break;
                case 144:
                    seed = 75;
                    break;
                case 145:
                    seed = 65;
                    break;
                case 146:
                    seed = 43;
                    break;
                case 147:
                    seed = 95;
                    break;
                case 148:
                    seed = 42;
                    break;
                case 149:
                    seed = 93;
                    break;
                case 150:
                    seed = 141;
                    break;
                case 151:
                    seed = 48;
                    break;
                case 152:
                    seed = 30;
                    break;
                case 153:
                    seed = 209;
                    break;
                case 154:
                    seed = 236;
                    break;
                case 155:
                    seed = 142;
                    break;
                case 156:
                    seed = 111;
                    break;
                case 157:
                    seed = 233;
                    break;
                case 158:
                    seed = 88;
                    break;
                case 159:
                    seed = 132;
                    break;
                case 160:
                    seed = 186;
                    break;
                case 161:
                    seed = 64;
                    break;
                case 162:
                    seed = 137;
                    break;
                case 163:
                    seed = 119;
                    break;
                case 164:
                    seed = 32;
                    break;
                case 165:
                    seed = 107;
                    break;
                case 166:
                    seed = 89;
                    break;
                case 167:
                    seed = 152;
                    break;
                case 168:
                    seed = 162;
                    break;
                case 169:
                    seed = 7;
                    break;
                case 170:
                    seed = 188;
                    break;
                case 171:
                    seed = 174;
                    break;
                case 172:
                    seed = 149;
                    break;
                case 173:
                    seed = 215;
                    break;
                case 174:
                    seed = 140;
                    break;
                case 175:
                    seed = 159;
                    break;
                case 176:
                    seed = 83;
                    break;
                case 177:
                    seed = 198;
                    break;
                case 178:
                    seed = 106;
                    break;
                case 179:
                    seed = 197;
                    break;
                case 180:
                    seed = 178;
                    break;
                case 181:
                    seed = 79;
                    break;
                case 182:
                    seed = 239;
                    break;
                case 183:
                    seed = 250;
                    break;
                case 184:
                    seed = 153;
                    break;
                case 185:
                    seed = 97;
                    break;
                case 186:
                    seed = 166;
                    break;
                case 187:
                    seed = 100;
                    break;
                case 188:
                    seed = 113;
                    break;
                case 189:
                    seed = 70;
                    break;
                case 190:
                    seed = 144;
                    break;
                case 191:
                    seed = 138;
                    break;
                case 192:
                    seed = 210;
                    break;
                case 193:
                    seed = 176;
                    break;
                case 194:
                    seed = 76;
                    break;
                case 195:
                    seed = 213;
                    break;
                case 196:
                    seed = 131;
                    break;
                case 197:
                    seed = 26;
                    break;
                case 198:
                    seed = 78;
                    break;
                case 199:
                    seed = 160;
                    break;
                case 200:
                    seed = 102;
                    break;
                case 201:
                    seed = 187;
                    break;
                case 202:
                    seed = 184;
                    break;
                case 203:
                    seed = 73;
                    break;
                case 204:
                    seed = 252;
                    break;
                case 205:
                    seed = 99;
                    break;
                case 206:
                    seed = 150;
                    break;
                case 207:
                    seed = 191;
                    break;
                case 208:
                    seed = 41;
                    break;
                case 209:
                    seed = 182;
                    break;
                case 210:
                    seed = 121;
                    break;
                case 211:
                    seed = 168;
                    break;
                case 212:
                    seed = 179;
                    break;
                case 213:
                    seed = 92;
                    break;
                case 214:
                    seed = 183;
                    break;
                case 215:
                    seed = 36;
                    break;
                case 216:
                    seed = 216;
                    break;
                case 217:
                    seed = 60;
                    break;
                case 218:
                    seed = 156;
                    break;
                case 219:
                    seed = 80;
                    break;
                case 220:
                    seed = 226;
                    break;
                case 221:
                    seed = 151;
                    break;
                case 222:
                    seed = 116;
                    break;
                case 223:
                    seed = 120;
                    break;
                case 224:
                    seed = 98;
                    break;
                case 225:
                    seed = 173;
                    break;
                case 226:
                    seed = 161;
                    break;
                case 227:
                    seed = 19;
                    break;
                case 228:
                    seed = 20;
                    break;
                case 229:
                    seed = 112;
                    break;
                case 230:
                    seed = 44;
                    break;
                case 231:
                    seed = 52;
                    break;
                case 232:
                    seed = 243;
                    break;
                case 233:
                    seed = 6;
                    break;
                case 234:
                    seed = 211;
                    break;
                case 235:
                    seed = 87;
                    break;
                case 236:
                    seed = 21;
                    break;
                case 237:
                    seed = 227;
                    break;
                case 238:
                    seed = 155;
                    break;
                case 239:
                    seed = 13;
                    break;
                case 240:
                    seed = 177;
                    break;
                case 241:
                    seed = 53;
                    break;
                case 242:
                    seed = 108;
                    break;
                case 243:
                    seed = 194;
                    break;
                case 244:
                    seed = 253;
                    break;
                case 245:
                    seed = 218;
                    break;
                case 246:
                    seed = 1;
                    break;
                case 247:
                    seed = 18;
                    break;
                case 248:
                    seed = 175;
                    break;
                case 249:
                    seed = 196;
                    break;
                case 250:
                    seed = 23;
                    break;
                case 251:
                    seed = 127;
                    break;
                case 252:
                    seed = 180;
                    break;
                case 253:
                    seed = 31;
                    break;
                case 254:
                    seed = 38;
                    break;
                default:
                    seed = 133;
                    break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded characters
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
