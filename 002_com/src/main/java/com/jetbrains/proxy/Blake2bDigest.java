package com.jetbrains.proxy;

import com.jetbrains.codeWithMe.model.MemberLookup;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

// BLAKE2b digest. Own fields and methods are reached through MemberLookup keys combined with a seed.
final class Blake2bDigest {
  private final Blake2bConfig config;
  private Blake2bBuffer state;
  private static final byte[] buffer;
  static final boolean assertionsDisabled;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table, then sets up the remaining static state.
  static {
    String[] strings = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001d';
    int offset = -1;
    decode: while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int charCount = chars.length;
      int pos = 0;
      int end = charCount;
      char[] target = chars;
      int key = 27;
      int phase;
      if (charCount <= 1) {
        phase = 0;
      } else {
        phase = 1;
      }
      while (true) {
        if (phase == 0) {
          int currentKey = key;
          char[] source = target;
          int sourcePos = pos;
          while (true) {
            char[] destination = source;
            int destinationPos = sourcePos;
            int mixKey = currentKey;
            char ch = source[sourcePos];
            int mask;
            switch (pos % 7) {
              case 0:
                mask = 48;
                break;
              case 1:
                mask = 94;
                break;
              case 2:
                mask = 80;
                break;
              case 3:
                mask = 81;
                break;
              case 4:
                mask = 120;
                break;
              case 5:
                mask = 123;
                break;
              default:
                mask = 26;
                break;
            }
            destination[destinationPos] = (char) (ch ^ (mixKey ^ mask));
            pos++;
            if (key != 0) {
              break;
            }
            currentKey = key;
            source = target;
            sourcePos = key;
          }
          phase = 1;
          continue;
        }
        if (end <= pos) {
          String decoded = new String(target).intern();
          strings[count++] = decoded;
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          encodedStrings = strings;
          decodedStrings = new String[2];
          boolean disabled;
          try {
            disabled = !DigestHost.class.desiredAssertionStatus();
          } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
          assertionsDisabled = disabled;
          buffer = new byte[128];
          break decode;
        }
        phase = 0;
      }
    }
  }

  private void initState(long seed) {
    try {
      long sourceKey = seed ^ 0x373ae9064f90L;
      Object source = MemberLookup.field(8359124883023167957L, seed).get(this);
      Object[] sourceArgs = MemberLookup.args(sourceKey);
      Method sourceMethod = MemberLookup.method(8359285903044898269L, seed);
      long[] initial;
      try {
        initial = (long[]) sourceMethod.invoke(source, sourceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object destination = MemberLookup.field(8359178751598705702L, seed).get(this);
      Object[] copyArgs = MemberLookup.args(initial, 0,
          (long[]) MemberLookup.field(8359326696559598574L, seed).get(destination), 0, 8);
      Method copyMethod = MemberLookup.method(8409559359220564438L, seed);
      try {
        copyMethod.invoke(null, copyArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void update(byte[] data, int offset, int len, long seed) {
    try {
      long compressKey = seed ^ 0x45a90ca7acabL;
      try {
        if (data == null) {
          throw new IllegalArgumentException(decodeString(1994623260 - (char) -10136, 1994623260 - (char) -11169,
              (int) seed));
        }
      } catch (IllegalArgumentException ex) {
        throw passThrough(ex);
      }
      Object counterHolder = MemberLookup.field(6963054406685534342L, seed).get(this);
      long[] t = (long[]) MemberLookup.field(6963378000758137239L, seed).get(counterHolder);
      Object bufferHolder = MemberLookup.field(6963054406685534342L, seed).get(this);
      byte[] pi = (byte[]) MemberLookup.field(6963316870484209209L, seed).get(bufferHolder);
      IllegalArgumentException failure;
      while (true) {
        int position;
        copyPart: {
          lengthCheck: {
            IllegalArgumentException flushError;
            flushFailed: {
              flushFull: {
                bufferedInput: {
                  IllegalArgumentException carryError;
                  IllegalArgumentException rethrown;
                  carryFailed: {
                    IllegalArgumentException counterError;
                    counterFailed: {
                      IllegalArgumentException checkError;
                      checkFailed: {
                        try {
                          if (len <= 0) {
                            return;
                          }
                          Object holder = MemberLookup.field(6963054406685534342L, seed).get(this);
                          position = MemberLookup.field(6963520793902749502L, seed).getInt(holder);
                          if (seed <= 0L) {
                            break flushFull;
                          }
                          if (position != 0) {
                            break bufferedInput;
                          }
                        } catch (IllegalArgumentException ex) {
                          try {
                            throw passThrough(ex);
                          } catch (IllegalArgumentException inner) {
                            checkError = inner;
                            break checkFailed;
                          }
                        }
                        // Whole blocks are compressed straight from the input.
                        while (true) {
                          long high;
                          long carry;
                          carryKnown: {
                            noCarry: {
                              try {
                                try {
                                  if (len <= 128 || seed < 0L) {
                                    break lengthCheck;
                                  }
                                } catch (IllegalArgumentException ex) {
                                  checkError = ex;
                                  break;
                                }
                                t[0] += 128L;
                                high = t[1];
                                if (t[0] >= 0L) {
                                  break noCarry;
                                }
                              } catch (IllegalArgumentException ex) {
                                counterError = ex;
                                break counterFailed;
                              }
                              try {
                                try {
                                  Object holder = MemberLookup.field(6963054406685534342L, seed).get(this);
                                  if (MemberLookup.field(6963520793902749502L, seed).getInt(holder) > -t[0]) {
                                    carry = 1L;
                                    break carryKnown;
                                  }
                                } catch (IllegalArgumentException ex) {
                                  carryError = ex;
                                  break carryFailed;
                                }
                              } catch (IllegalArgumentException ex) {
                                rethrown = ex;
                                throw passThrough(rethrown);
                              }
                            }
                            carry = 0L;
                          }
                          t[1] = high + carry;
                          Object[] compressArgs = MemberLookup.args(data, offset, compressKey);
                          Method compressMethod = MemberLookup.method(6963478329050064343L, seed);
                          try {
                            compressMethod.invoke(this, compressArgs);
                          } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                          }
                          len -= 128;
                          offset += 128;
                          if (seed <= 0L) {
                            break bufferedInput;
                          }
                        }
                      }
                      try {
                        throw passThrough(checkError);
                      } catch (IllegalArgumentException ex) {
                        counterError = ex;
                      }
                    }
                    try {
                      throw passThrough(counterError);
                    } catch (IllegalArgumentException ex) {
                      carryError = ex;
                    }
                  }
                  try {
                    throw passThrough(carryError);
                  } catch (IllegalArgumentException ex) {
                    rethrown = ex;
                  }
                  throw passThrough(rethrown);
                }
                try {
                  Object holder = MemberLookup.field(6963054406685534342L, seed).get(this);
                  position = MemberLookup.field(6963520793902749502L, seed).getInt(holder);
                } catch (IllegalArgumentException ex) {
                  flushError = ex;
                  break flushFailed;
                }
              }
              // A full pending block is compressed and the buffer is emptied.
              long high;
              long carry;
              try {
                if (seed < 0L) {
                  break copyPart;
                }
                if (position != 128) {
                  break lengthCheck;
                }
                t[0] += 128L;
                high = t[1];
                carry = t[0] == 0L ? 1L : 0L;
              } catch (IllegalArgumentException ex) {
                flushError = ex;
                break flushFailed;
              }
              t[1] = high + carry;
              Object[] compressArgs = MemberLookup.args(pi, 0, compressKey);
              Method compressMethod = MemberLookup.method(6963478329050064343L, seed);
              try {
                compressMethod.invoke(this, compressArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object holder = MemberLookup.field(6963054406685534342L, seed).get(this);
              MemberLookup.field(6963520793902749502L, seed).setInt(holder, 0);
              if (seed < 0L) {
                break lengthCheck;
              }
              continue;
            }
            try {
              throw passThrough(flushError);
            } catch (IllegalArgumentException ex) {
              throw passThrough(ex);
            }
          }
          try {
            position = len;
          } catch (IllegalArgumentException ex) {
            failure = ex;
            break;
          }
        }
        spaceKnown: {
          try {
            if (seed < 0L) {
              break spaceKnown;
            }
            if (position == 0) {
              return;
            }
          } catch (IllegalArgumentException ex) {
            failure = ex;
            break;
          }
          Object holder = MemberLookup.field(6963054406685534342L, seed).get(this);
          position = 128 - MemberLookup.field(6963520793902749502L, seed).getInt(holder);
        }
        int space = position;
        int count;
        try {
          count = len;
          if (seed > 0L) {
            count = count > space ? space : len;
          }
        } catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        int chunk = count;
        Object holder = MemberLookup.field(6963054406685534342L, seed).get(this);
        Object[] copyArgs = MemberLookup.args(data, offset, pi,
            MemberLookup.field(6963520793902749502L, seed).getInt(holder), chunk);
        Method copyMethod = MemberLookup.method(6923361318801659254L, seed);
        try {
          copyMethod.invoke(null, copyArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Blake2bBuffer stateObject = (Blake2bBuffer) MemberLookup.field(6963054406685534342L, seed).get(this);
        int newPosition = MemberLookup.field(6963520793902749502L, seed).getInt(stateObject) + chunk;
        MemberLookup.field(6963520793902749502L, seed).setInt(stateObject, newPosition);
        len -= chunk;
        offset += chunk;
        if (seed < 0L) {
          return;
        }
      }
      throw passThrough(failure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private byte[] digestBlock(long seed, byte[] dataBuffer) {
    try {
      long finishKey = seed ^ 0x53539384f7fbL;
      long outputKey = seed ^ 0x7e537983937dL;
      int keyHigh = (int) (outputKey >>> 48);
      int keyMiddle = (int) (outputKey << 16 >>> 32);
      int keyLow = (int) (outputKey << 48 >>> 48);
      Object[] finishArgs = MemberLookup.args(finishKey, dataBuffer);
      Method finishMethod = MemberLookup.method(-2696497496903797824L, seed);
      try {
        finishMethod.invoke(this, finishArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object holder = MemberLookup.field(-2698877862472772948L, seed).get(this);
      byte[] hash = new byte[MemberLookup.field(-2696282882112320527L, seed).getInt(holder)];
      Object lengthHolder = MemberLookup.field(-2698877862472772948L, seed).get(this);
      Object[] outputArgs = MemberLookup.args((char) keyHigh, keyMiddle, hash, (char) keyLow, 0,
          MemberLookup.field(-2696282882112320527L, seed).getInt(lengthHolder));
      Method outputMethod = MemberLookup.method(-2696330089035523186L, seed);
      try {
        outputMethod.invoke(this, outputArgs);
        return hash;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private boolean anyMatch(byte[] data, long seed, Predicate predicate) {
    try {
      long finishKey = seed ^ 0xf2bd9e5518cL;
      long matchKey = seed ^ 0x1423be1afd1cL;
      Object[] finishArgs = MemberLookup.args(finishKey, data);
      Method finishMethod = MemberLookup.method(8999108671924344247L, seed);
      try {
        finishMethod.invoke(this, finishArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object holder = MemberLookup.field(9006342298862400731L, seed).get(this);
      Object[] matchArgs = MemberLookup.args(matchKey, predicate,
          MemberLookup.field(8999244809413275014L, seed).getInt(holder));
      Method matchMethod = MemberLookup.method(8998807051213996957L, seed);
      try {
        return (Boolean) matchMethod.invoke(this, matchArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void finish(long seed, byte[] data) {
    try {
      long updateKey = seed ^ 0x46a6fe944dd1L;
      long compressKey = seed ^ 0x30ff233e17aL;
      long[] flags;
      int flagIndex;
      long flagValue;
      store: {
        Field field;
        Object holder;
        IllegalArgumentException failure;
        lastFlag: {
          counterDone: {
            long[] counter;
            long high;
            long carry;
            try {
              Object[] updateArgs = MemberLookup.args(data, 0, data.length, updateKey);
              Method updateMethod = MemberLookup.method(3274932872630467163L, seed);
              try {
                updateMethod.invoke(this, updateArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              byte[] padding = (byte[]) MemberLookup.field(3273324465548858602L, seed).get(null);
              Object bufferHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              byte[] pending = (byte[]) MemberLookup.field(3275222393905636328L, seed).get(bufferHolder);
              Object positionHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              int position = MemberLookup.field(3274719334568221423L, seed).getInt(positionHolder);
              Object restHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              Object[] copyArgs = MemberLookup.args(padding, 0, pending, position,
                  128 - MemberLookup.field(3274719334568221423L, seed).getInt(restHolder));
              Method copyMethod = MemberLookup.method(3298322501025536167L, seed);
              try {
                copyMethod.invoke(null, copyArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Object stateHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              field = MemberLookup.field(3274719334568221423L, seed);
              holder = stateHolder;
              if (seed < 0L) {
                break lastFlag;
              }
              if (field.getInt(holder) <= 0) {
                break counterDone;
              }
              Object wordsHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              long[] counterWords = (long[]) MemberLookup.field(3275143611324378182L, seed).get(wordsHolder);
              long low = counterWords[0];
              Object addHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              counterWords[0] = low + MemberLookup.field(3274719334568221423L, seed).getInt(addHolder);
              Object highHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              counter = (long[]) MemberLookup.field(3275143611324378182L, seed).get(highHolder);
              high = counter[1];
              Object carryHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
              carry = ((long[]) MemberLookup.field(3275143611324378182L, seed).get(carryHolder))[0] == 0L
                  ? 1L : 0L;
            } catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              } catch (IllegalArgumentException inner) {
                throw passThrough(inner);
              }
            }
            counter[1] = high + carry;
          }
          try {
            Object flagsHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
            flags = (long[]) MemberLookup.field(3273349604319457220L, seed).get(flagsHolder);
            flagIndex = 0;
            flagValue = -1L;
            if (seed < 0L) {
              break store;
            }
            flags[flagIndex] = flagValue;
            Object nextHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
            field = MemberLookup.field(3273349604319457220L, seed);
            holder = nextHolder;
          } catch (IllegalArgumentException ex) {
            failure = ex;
            throw passThrough(failure);
          }
        }
        try {
          flags = (long[]) field.get(holder);
          flagIndex = 1;
          Object lastHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
          flagValue = MemberLookup.field(3274850472010453750L, seed).getBoolean(lastHolder) ? -1L : 0L;
          break store;
        } catch (IllegalArgumentException ex) {
          failure = ex;
        }
        throw passThrough(failure);
      }
      flags[flagIndex] = flagValue;
      Object bufferHolder = MemberLookup.field(3274393669689533783L, seed).get(this);
      Object[] compressArgs = MemberLookup.args(
          (byte[]) MemberLookup.field(3275222393905636328L, seed).get(bufferHolder), 0, compressKey);
      Method compressMethod = MemberLookup.method(3274811835793844230L, seed);
      try {
        compressMethod.invoke(this, compressArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Writes the chaining value little-endian into out, starting at index.
  private void writeState(char keyHigh, int keyMiddle, byte[] out, char keyLow, int index, int length) {
    try {
      long seed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      int words = length >>> 3;
      long lastValue = 0L;
      int pos = index;
      Object holder = MemberLookup.field(5329683266257977809L, seed).get(this);
      long[] hash = (long[]) MemberLookup.field(5329263793408173593L, seed).get(holder);
      int word = 0;
      while (word < words) {
        long value = hash[word];
        out[pos] = (byte) value;
        value >>>= 8;
        out[pos + 1] = (byte) value;
        value >>>= 8;
        out[pos + 2] = (byte) value;
        value >>>= 8;
        out[pos + 3] = (byte) value;
        value >>>= 8;
        out[pos + 4] = (byte) value;
        value >>>= 8;
        out[pos + 5] = (byte) value;
        value >>>= 8;
        out[pos + 6] = (byte) value;
        lastValue = value >>> 8;
        out[pos + 7] = (byte) lastValue;
        pos += 8;
        word++;
        if (keyMiddle <= 0 || keyLow < '\u0000') {
          break;
        }
      }
      int shiftBase;
      int shift;
      tail: {
        try {
          shiftBase = length;
          shift = 64;
          if (keyMiddle <= 0) {
            break tail;
          }
          if (shiftBase == shift) {
            return;
          }
        } catch (IllegalArgumentException ex) {
          throw passThrough(ex);
        }
        lastValue = hash[words];
        shiftBase = words;
        shift = 3;
      }
      int i = shiftBase << shift;
      while (i < length) {
        out[index + i] = (byte) lastValue;
        lastValue >>>= 8;
        ++i;
        if (keyHigh < '\u0000') {
          break;
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Tests the first length bytes of the chaining value against the predicate.
  private boolean allMatch(long seed, Predicate predicate, int length) {
    try {
      int enabled = ControlFlags.enabled() ? 1 : 0;
      int words = length >>> 3;
      int flag = enabled;
      Object holder = MemberLookup.field(-9088016959246808633L, seed).get(this);
      long[] hash = (long[]) MemberLookup.field(-9087297406763454961L, seed).get(holder);
      int word = 0;
      nextWord: while (true) {
        int current = word;
        rescan: while (true) {
          int done;
          if (current < words) {
            done = 0;
          } else {
            done = 1;
          }
          IllegalArgumentException failure;
          scan: while (true) {
            IllegalArgumentException error;
            failed: {
              int check;
              tail: {
                remainder: {
                  if (done == 0) {
                    long value = hash[word];
                    current = 0;
                    check = flag;
                    bytes: while (seed >= 0L) {
                      if (check == 0) {
                        break remainder;
                      }
                      int bit = current;
                      while (true) {
                        int finished;
                        if (bit < 8) {
                          current = predicate.test((byte) value) ? 1 : 0;
                          finished = 0;
                        } else {
                          finished = 1;
                        }
                        while (true) {
                          if (finished != 0) {
                            word++;
                            current = flag;
                            if (seed >= 0L) {
                              if (current == 0) {
                                done = 1;
                                continue scan;
                              }
                              continue nextWord;
                            }
                            finished = 0;
                            continue;
                          }
                          if (flag == 0) {
                            continue rescan;
                          }
                          try {
                            check = flag;
                            if (seed < 0L) {
                              continue bytes;
                            }
                            if (check == 0) {
                              return (current & 1) != 0;
                            }
                            if (current == 0) {
                              return false;
                            }
                          } catch (IllegalArgumentException ex) {
                            throw passThrough(ex);
                          }
                          bit++;
                          value >>>= 8;
                          if (flag != 0) {
                            break;
                          }
                          finished = 1;
                        }
                      }
                    }
                    break tail;
                  }
                  if (seed <= 0L) {
                    done = 0;
                    continue;
                  }
                  current = length;
                }
                try {
                  check = flag;
                } catch (IllegalArgumentException ex) {
                  error = ex;
                  break failed;
                }
              }
              partial: {
                try {
                  if (seed >= 0L) {
                    if (check == 0) {
                      return (current & 1) != 0;
                    }
                    check = 64;
                  }
                  if (current != check) {
                    break partial;
                  }
                } catch (IllegalArgumentException ex) {
                  error = ex;
                  break failed;
                }
                try {
                  return true;
                } catch (IllegalArgumentException ex) {
                  failure = ex;
                  break;
                }
              }
              long value = hash[words];
              int bit = words << 3;
              while (true) {
                int finished;
                if (bit < length) {
                  finished = 0;
                } else {
                  finished = 1;
                }
                while (true) {
                  boolean matched;
                  if (finished == 0) {
                    IllegalArgumentException rethrown;
                    try {
                      matched = predicate.test((byte) value);
                      int mode = flag;
                      if (seed > 0L) {
                        if (mode == 0) {
                          return matched;
                        }
                        mode = flag;
                      }
                      if (mode == 0) {
                        return matched;
                      }
                    } catch (IllegalArgumentException ex) {
                      try {
                        throw passThrough(ex);
                      } catch (IllegalArgumentException inner) {
                        rethrown = inner;
                        throw passThrough(rethrown);
                      }
                    }
                    try {
                      if (!matched) {
                        return false;
                      }
                    } catch (IllegalArgumentException ex) {
                      rethrown = ex;
                      throw passThrough(rethrown);
                    }
                    value >>>= 8;
                    bit++;
                    if (flag == 0) {
                      finished = 1;
                      continue;
                    }
                    break;
                  }
                  if (seed > 0L) {
                    matched = true;
                    return matched;
                  }
                  finished = 0;
                }
              }
            }
            try {
              throw passThrough(error);
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
            break;
          }
          throw passThrough(failure);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Compresses one 128-byte block into the chaining value.
  private void loadMessage(byte[] data, int pos, long seed) {
    try {
      Object holder = MemberLookup.field(-3743906644160805843L, seed).get(this);
      long[] current = (long[]) MemberLookup.field(-3741282920300284871L, seed).get(holder);
      Object[] readArgs = MemberLookup.args(data, pos);
      Method readMethod = MemberLookup.method(-3741189611537273820L, seed);
      long word;
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[0] = word;
      readArgs = MemberLookup.args(data, pos + 8);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[1] = word;
      readArgs = MemberLookup.args(data, pos + 16);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[2] = word;
      readArgs = MemberLookup.args(data, pos + 24);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[3] = word;
      readArgs = MemberLookup.args(data, pos + 32);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[4] = word;
      readArgs = MemberLookup.args(data, pos + 40);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[5] = word;
      readArgs = MemberLookup.args(data, pos + 48);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[6] = word;
      readArgs = MemberLookup.args(data, pos + 56);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[7] = word;
      readArgs = MemberLookup.args(data, pos + 64);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[8] = word;
      readArgs = MemberLookup.args(data, pos + 72);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[9] = word;
      readArgs = MemberLookup.args(data, pos + 80);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[10] = word;
      readArgs = MemberLookup.args(data, pos + 88);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[11] = word;
      readArgs = MemberLookup.args(data, pos + 96);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[12] = word;
      readArgs = MemberLookup.args(data, pos + 104);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[13] = word;
      readArgs = MemberLookup.args(data, pos + 112);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[14] = word;
      readArgs = MemberLookup.args(data, pos + 120);
      readMethod = MemberLookup.method(-3741189611537273820L, seed);
      try {
        word = (Long) readMethod.invoke(null, readArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      current[15] = word;
      Object vHolder = MemberLookup.field(-3743906644160805843L, seed).get(this);
      long[] v = (long[]) MemberLookup.field(-3741086205403745213L, seed).get(vHolder);
      Object hHolder = MemberLookup.field(-3743906644160805843L, seed).get(this);
      long[] h = (long[]) MemberLookup.field(-3744330635317779483L, seed).get(hHolder);
      Object tHolder = MemberLookup.field(-3743906644160805843L, seed).get(this);
      long[] t = (long[]) MemberLookup.field(-3744278216197354180L, seed).get(tHolder);
      Object fHolder = MemberLookup.field(-3743906644160805843L, seed).get(this);
      long[] f = (long[]) MemberLookup.field(-3740445027448156482L, seed).get(fHolder);
      v[0] = h[0];
      v[1] = h[1];
      v[2] = h[2];
      v[3] = h[3];
      v[4] = h[4];
      v[5] = h[5];
      v[6] = h[6];
      v[7] = h[7];
      v[8] = 7640891576956012808L;
      v[9] = -4942790177534073029L;
      v[10] = 4354685564936845355L;
      v[11] = -6534734903238641935L;
      v[12] = t[0] ^ 0x510E527FADE682D1L;
      v[13] = t[1] ^ 0x9B05688C2B3E6C1FL;
      v[14] = f[0] ^ 0x1F83D9ABFB41BD6BL;
      v[15] = f[1] ^ 0x5BE0CD19137E2179L;
      Object[] roundArgs = MemberLookup.args(v, current);
      Method round = MemberLookup.method(-3741587431358823310L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741537233983707837L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741489283284740275L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741367366899740110L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741891072771536745L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741811239726297130L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741747788987159987L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741675705606637356L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3742201996701072890L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3742081728079055266L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741587431358823310L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      roundArgs = MemberLookup.args(v, current);
      round = MemberLookup.method(-3741537233983707837L, seed);
      try {
        round.invoke(this, roundArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      h[0] = h[0] ^ v[0] ^ v[8];
      h[1] = h[1] ^ v[1] ^ v[9];
      h[2] = h[2] ^ v[2] ^ v[10];
      h[3] = h[3] ^ v[3] ^ v[11];
      h[4] = h[4] ^ v[4] ^ v[12];
      h[5] = h[5] ^ v[5] ^ v[13];
      h[6] = h[6] ^ v[6] ^ v[14];
      h[7] = h[7] ^ v[7] ^ v[15];
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // BLAKE2b round with message schedule 0.
  private void mixSigma0(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[0];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[1];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[2];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[3];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[4];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[5];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[6];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[7];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[8];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[9];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[10];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[11];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[12];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[13];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[14];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[15];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 1.
  private void mixSigma1(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[14];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[10];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[4];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[8];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[9];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[15];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[13];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[6];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[1];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[12];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[0];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[2];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[11];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[7];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[5];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[3];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 2.
  private void mixSigma2(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[11];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[8];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[12];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[0];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[5];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[2];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[15];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[13];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[10];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[14];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[3];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[6];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[7];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[1];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[9];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[4];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 3.
  private void mixSigma3(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[7];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[9];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[3];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[1];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[13];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[12];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[11];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[14];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[2];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[6];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[5];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[10];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[4];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[0];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[15];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[8];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 4.
  private void mixSigma4(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[9];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[0];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[5];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[7];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[2];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[4];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[10];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[15];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[14];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[1];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[11];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[12];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[6];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[8];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[3];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[13];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 5.
  private void mixSigma5(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[2];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[12];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[6];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[10];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[0];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[11];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[8];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[3];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[4];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[13];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[7];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[5];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[15];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[14];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[1];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[9];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 6.
  private void mixSigma6(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[12];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[5];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[1];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[15];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[14];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[13];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[4];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[10];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[0];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[7];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[6];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[3];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[9];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[2];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[8];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[11];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 7.
  private void mixSigma7(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[13];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[11];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[7];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[14];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[12];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[1];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[3];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[9];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[5];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[0];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[15];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[4];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[8];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[6];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[2];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[10];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 8.
  private void mixSigma8(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[6];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[15];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[14];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[9];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[11];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[3];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[0];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[8];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[12];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[2];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[13];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[7];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[1];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[4];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[10];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[5];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  // BLAKE2b round with message schedule 9.
  private void mixSigma9(long[] v, long[] m) {
    v[0] = v[0] + v[4] + m[10];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[0] = v[0] + v[4] + m[2];
    v[12] = v[12] ^ v[0];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[8] = v[8] + v[12];
    v[4] = v[4] ^ v[8];
    v[4] = v[4] << 1 | v[4] >>> 63;
    v[1] = v[1] + v[5] + m[8];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[1] = v[1] + v[5] + m[4];
    v[13] = v[13] ^ v[1];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[9] = v[9] + v[13];
    v[5] = v[5] ^ v[9];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[2] = v[2] + v[6] + m[7];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[2] = v[2] + v[6] + m[6];
    v[14] = v[14] ^ v[2];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[10] = v[10] + v[14];
    v[6] = v[6] ^ v[10];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[3] = v[3] + v[7] + m[1];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[3] = v[3] + v[7] + m[5];
    v[15] = v[15] ^ v[3];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[11] = v[11] + v[15];
    v[7] = v[7] ^ v[11];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[0] = v[0] + v[5] + m[15];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] << 32 | v[15] >>> 32;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] >>> 24 | v[5] << 40;
    v[0] = v[0] + v[5] + m[11];
    v[15] = v[15] ^ v[0];
    v[15] = v[15] >>> 16 | v[15] << 48;
    v[10] = v[10] + v[15];
    v[5] = v[5] ^ v[10];
    v[5] = v[5] << 1 | v[5] >>> 63;
    v[1] = v[1] + v[6] + m[9];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] << 32 | v[12] >>> 32;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] >>> 24 | v[6] << 40;
    v[1] = v[1] + v[6] + m[14];
    v[12] = v[12] ^ v[1];
    v[12] = v[12] >>> 16 | v[12] << 48;
    v[11] = v[11] + v[12];
    v[6] = v[6] ^ v[11];
    v[6] = v[6] << 1 | v[6] >>> 63;
    v[2] = v[2] + v[7] + m[3];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] << 32 | v[13] >>> 32;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] >>> 24 | v[7] << 40;
    v[2] = v[2] + v[7] + m[12];
    v[13] = v[13] ^ v[2];
    v[13] = v[13] >>> 16 | v[13] << 48;
    v[8] = v[8] + v[13];
    v[7] = v[7] ^ v[8];
    v[7] = v[7] << 1 | v[7] >>> 63;
    v[3] = v[3] + v[4] + m[13];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] << 32 | v[14] >>> 32;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] >>> 24 | v[4] << 40;
    v[3] = v[3] + v[4] + m[0];
    v[14] = v[14] ^ v[3];
    v[14] = v[14] >>> 16 | v[14] << 48;
    v[9] = v[9] + v[14];
    v[4] = v[4] ^ v[9];
    v[4] = v[4] << 1 | v[4] >>> 63;
  }

  Blake2bDigest() {
    try {
      long seed = 113623992676337L;
      long lengthKey = seed ^ 0x31a06256e797L;
      long stateKey = seed ^ 0x56573e18ac83L;
      long sizeKey = seed ^ 0x1543f5d3990cL;
      long indexKey = seed ^ 0x6bc1efbb2091L;
      long valueKey = seed ^ 0x657167e8d459L;
      long limitKey = seed ^ 0x72123870cd1L;
      int keyHigh = (int) (limitKey >>> 48);
      int keyMiddle = (int) (limitKey << 16 >>> 32);
      int keyLow = (int) (limitKey << 48 >>> 48);
      long initKey = seed ^ 0x7469c598df3dL;
      this.config = new Blake2bConfig();
      Object configHolder = MemberLookup.field(-6107752306816491800L, seed).get(this);
      Object[] lengthArgs = MemberLookup.args(lengthKey);
      Method lengthMethod = MemberLookup.method(-6115355765910681986L, seed);
      int digestLength;
      try {
        digestLength = (Integer) lengthMethod.invoke(configHolder, lengthArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Blake2bBuffer newState = new Blake2bBuffer(digestLength, stateKey);
      MemberLookup.field(-6107812789578865893L, seed).set(this, newState);
      Object sizeHolder = MemberLookup.field(-6107752306816491800L, seed).get(this);
      Object[] sizeArgs = MemberLookup.args(sizeKey);
      Method sizeMethod = MemberLookup.method(-6115414572351248067L, seed);
      int size;
      try {
        size = (Integer) sizeMethod.invoke(sizeHolder, sizeArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      checks: {
        if (size > 1) {
          Object indexHolder = MemberLookup.field(-6107752306816491800L, seed).get(this);
          Object[] indexArgs = MemberLookup.args(indexKey);
          Method indexMethod = MemberLookup.method(-6115773675491517157L, seed);
          int index;
          try {
            index = (Integer) indexMethod.invoke(indexHolder, indexArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object valueHolder = MemberLookup.field(-6107752306816491800L, seed).get(this);
          Object[] valueArgs = MemberLookup.args(valueKey);
          Method valueMethod = MemberLookup.method(-6115862379053466093L, seed);
          long value;
          try {
            value = (Long) valueMethod.invoke(valueHolder, valueArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          lastIndex: {
            IllegalArgumentException failure;
            try {
              Object currentHolder = MemberLookup.field(-6107752306816491800L, seed).get(this);
              Object[] currentArgs = MemberLookup.args(sizeKey);
              Method currentMethod = MemberLookup.method(-6115414572351248067L, seed);
              int currentSize;
              try {
                currentSize = (Integer) currentMethod.invoke(currentHolder, currentArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
              if (index != currentSize - 1) {
                break lastIndex;
              }
              Object stateHolder = MemberLookup.field(-6107812789578865893L, seed).get(this);
              MemberLookup.field(-6107215113943149382L, seed).setBoolean(stateHolder, true);
              if (MemberLookup.field(-6115620502846311942L, seed).getBoolean(null) || value == 0L) {
                break checks;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw passThrough(ex);
              } catch (IllegalArgumentException inner) {
                try {
                  throw passThrough(inner);
                } catch (IllegalArgumentException nested) {
                  failure = nested;
                  throw passThrough(failure);
                }
              }
            }
            try {
              throw new AssertionError(decodeString(-632805960 + -(char) -21872, 632937030 - (char) -964, (int) seed));
            } catch (IllegalArgumentException ex) {
              failure = ex;
            }
            throw passThrough(failure);
          }
          try {
            Object limitHolder = MemberLookup.field(-6107752306816491800L, seed).get(this);
            Object[] limitArgs = MemberLookup.args((char) keyHigh, keyMiddle, (char) keyLow);
            Method limitMethod = MemberLookup.method(-6115710871927634560L, seed);
            int limit;
            try {
              limit = (Integer) limitMethod.invoke(limitHolder, limitArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            if (value == limit - 1) {
              Object stateHolder = MemberLookup.field(-6107812789578865893L, seed).get(this);
              MemberLookup.field(-6107215113943149382L, seed).setBoolean(stateHolder, true);
            }
          } catch (IllegalArgumentException ex) {
            throw passThrough(ex);
          }
        }
      }
      Object[] initArgs = MemberLookup.args(initKey);
      Method initMethod = MemberLookup.method(-6114913439516090558L, seed);
      try {
        initMethod.invoke(this, initArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException ex) {
    return ex;
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decodeString(int selector, int keyA, int keyB) {
    int slot = (selector ^ keyB ^ 0xffffd4d9) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 78; break;
        case 1: shift = 14; break;
        case 2: shift = 230; break;
        case 3: shift = 7; break;
        case 4: shift = 118; break;
        case 5: shift = 253; break;
        case 6: shift = 45; break;
        case 7: shift = 95; break;
        case 8: shift = 136; break;
        case 9: shift = 46; break;
        case 10: shift = 163; break;
        case 11: shift = 173; break;
        case 12: shift = 255; break;
        case 13: shift = 23; break;
        case 14: shift = 220; break;
        case 15: shift = 203; break;
        case 16: shift = 152; break;
        case 17: shift = 217; break;
        case 18: shift = 89; break;
        case 19: shift = 216; break;
        case 20: shift = 124; break;
        case 21: shift = 49; break;
        case 22: shift = 2; break;
        case 23: shift = 144; break;
        case 24: shift = 130; break;
        case 25: shift = 59; break;
        case 26: shift = 237; break;
        case 27: shift = 70; break;
        case 28: shift = 112; break;
        case 29: shift = 66; break;
        case 30: shift = 147; break;
        case 31: shift = 178; break;
        case 32: shift = 65; break;
        case 33: shift = 106; break;
        case 34: shift = 196; break;
        case 35: shift = 93; break;
        case 36: shift = 48; break;
        case 37: shift = 101; break;
        case 38: shift = 56; break;
        case 39: shift = 246; break;
        case 40: shift = 85; break;
        case 41: shift = 232; break;
        case 42: shift = 29; break;
        case 43: shift = 223; break;
        case 44: shift = 128; break;
        case 45: shift = 247; break;
        case 46: shift = 137; break;
        case 47: shift = 166; break;
        case 48: shift = 231; break;
        case 49: shift = 171; break;
        case 50: shift = 179; break;
        case 51: shift = 99; break;
        case 52: shift = 5; break;
        case 53: shift = 125; break;
        case 54: shift = 218; break;
        case 55: shift = 105; break;
        case 56: shift = 133; break;
        case 57: shift = 150; break;
        case 58: shift = 139; break;
        case 59: shift = 73; break;
        case 60: shift = 177; break;
        case 61: shift = 192; break;
        case 62: shift = 236; break;
        case 63: shift = 211; break;
        case 64: shift = 33; break;
        case 65: shift = 206; break;
        case 66: shift = 132; break;
        case 67: shift = 62; break;
        case 68: shift = 64; break;
        case 69: shift = 161; break;
        case 70: shift = 208; break;
        case 71: shift = 160; break;
        case 72: shift = 20; break;
        case 73: shift = 233; break;
        case 74: shift = 157; break;
        case 75: shift = 245; break;
        case 76: shift = 153; break;
        case 77: shift = 169; break;
        case 78: shift = 174; break;
        case 79: shift = 31; break;
        case 80: shift = 242; break;
        case 81: shift = 189; break;
        case 82: shift = 36; break;
        case 83: shift = 97; break;
        case 84: shift = 92; break;
        case 85: shift = 229; break;
        case 86: shift = 32; break;
        case 87: shift = 175; break;
        case 88: shift = 11; break;
        case 89: shift = 185; break;
        case 90: shift = 113; break;
        case 91: shift = 103; break;
        case 92: shift = 98; break;
        case 93: shift = 214; break;
        case 94: shift = 80; break;
        case 95: shift = 155; break;
        case 96: shift = 22; break;
        case 97: shift = 184; break;
        case 98: shift = 94; break;
        case 99: shift = 75; break;
        case 100: shift = 47; break;
        case 101: shift = 186; break;
        case 102: shift = 138; break;
        case 103: shift = 143; break;
        case 104: shift = 71; break;
        case 105: shift = 252; break;
        case 106: shift = 188; break;
        case 107: shift = 248; break;
        case 108: shift = 16; break;
        case 109: shift = 235; break;
        case 110: shift = 76; break;
        case 111: shift = 193; break;
        case 112: shift = 82; break;
        case 113: shift = 141; break;
        case 114: shift = 183; break;
        case 115: shift = 17; break;
        case 116: shift = 176; break;
        case 117: shift = 149; break;
        case 118: shift = 54; break;
        case 119: shift = 55; break;
        case 120: shift = 120; break;
        case 121: shift = 194; break;
        case 122: shift = 26; break;
        case 123: shift = 19; break;
        case 124: shift = 200; break;
        case 125: shift = 172; break;
        case 126: shift = 4; break;
        case 127: shift = 30; break;
        case 128: shift = 37; break;
        case 129: shift = 84; break;
        case 130: shift = 249; break;
        case 131: shift = 142; break;
        case 132: shift = 151; break;
        case 133: shift = 25; break;
        case 134: shift = 129; break;
        case 135: shift = 241; break;
        case 136: shift = 238; break;
        case 137: shift = 205; break;
        case 138: shift = 41; break;
        case 139: shift = 58; break;
        case 140: shift = 234; break;
        case 141: shift = 195; break;
        case 142: shift = 119; break;
        case 143: shift = 79; break;
        case 144: shift = 35; break;
        case 145: shift = 109; break;
        case 146: shift = 90; break;
        case 147: shift = 162; break;
        case 148: shift = 254; break;
        case 149: shift = 116; break;
        case 150: shift = 15; break;
        case 151: shift = 127; break;
        case 152: shift = 6; break;
        case 153: shift = 88; break;
        case 154: shift = 77; break;
        case 155: shift = 219; break;
        case 156: shift = 1; break;
        case 157: shift = 180; break;
        case 158: shift = 21; break;
        case 159: shift = 63; break;
        case 160: shift = 100; break;
        case 161: shift = 215; break;
        case 162: shift = 39; break;
        case 163: shift = 226; break;
        case 164: shift = 156; break;
        case 165: shift = 44; break;
        case 166: shift = 27; break;
        case 167: shift = 167; break;
        case 168: shift = 74; break;
        case 169: shift = 52; break;
        case 170: shift = 13; break;
        case 171: shift = 199; break;
        case 172: shift = 72; break;
        case 173: shift = 222; break;
        case 174: shift = 243; break;
        case 175: shift = 197; break;
        case 176: shift = 38; break;
        case 177: shift = 67; break;
        case 178: shift = 204; break;
        case 179: shift = 114; break;
        case 180: shift = 43; break;
        case 181: shift = 0; break;
        case 182: shift = 212; break;
        case 183: shift = 168; break;
        case 184: shift = 182; break;
        case 185: shift = 221; break;
        case 186: shift = 24; break;
        case 187: shift = 50; break;
        case 188: shift = 126; break;
        case 189: shift = 108; break;
        case 190: shift = 86; break;
        case 191: shift = 111; break;
        case 192: shift = 202; break;
        case 193: shift = 12; break;
        case 194: shift = 107; break;
        case 195: shift = 8; break;
        case 196: shift = 191; break;
        case 197: shift = 201; break;
        case 198: shift = 57; break;
        case 199: shift = 240; break;
        case 200: shift = 251; break;
        case 201: shift = 51; break;
        case 202: shift = 198; break;
        case 203: shift = 250; break;
        case 204: shift = 213; break;
        case 205: shift = 164; break;
        case 206: shift = 190; break;
        case 207: shift = 244; break;
        case 208: shift = 53; break;
        case 209: shift = 210; break;
        case 210: shift = 123; break;
        case 211: shift = 228; break;
        case 212: shift = 68; break;
        case 213: shift = 239; break;
        case 214: shift = 181; break;
        case 215: shift = 134; break;
        case 216: shift = 154; break;
        case 217: shift = 146; break;
        case 218: shift = 34; break;
        case 219: shift = 18; break;
        case 220: shift = 115; break;
        case 221: shift = 227; break;
        case 222: shift = 87; break;
        case 223: shift = 10; break;
        case 224: shift = 207; break;
        case 225: shift = 145; break;
        case 226: shift = 42; break;
        case 227: shift = 61; break;
        case 228: shift = 158; break;
        case 229: shift = 83; break;
        case 230: shift = 170; break;
        case 231: shift = 209; break;
        case 232: shift = 102; break;
        case 233: shift = 40; break;
        case 234: shift = 3; break;
        case 235: shift = 81; break;
        case 236: shift = 104; break;
        case 237: shift = 131; break;
        case 238: shift = 122; break;
        case 239: shift = 96; break;
        case 240: shift = 159; break;
        case 241: shift = 110; break;
        case 242: shift = 9; break;
        case 243: shift = 135; break;
        case 244: shift = 117; break;
        case 245: shift = 148; break;
        case 246: shift = 69; break;
        case 247: shift = 60; break;
        case 248: shift = 28; break;
        case 249: shift = 187; break;
        case 250: shift = 165; break;
        case 251: shift = 121; break;
        case 252: shift = 91; break;
        case 253: shift = 224; break;
        case 254: shift = 225; break;
        default: shift = 140; break;
      }
      int base = shift;
      int mixed;
      int evenKey = ((mixed = keyA ^ keyB) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char c = chars[i];
        if (parity == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
