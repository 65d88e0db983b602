package com.intellij.ide.session;

import com.intellij.jbaccount.model.ActionResult;
import com.intellij.ide.Prefs;
import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.BuildInfoSource;
import com.intellij.ide.licensing.ConnectionException;
import com.intellij.ide.session.EditableNode;
import com.intellij.ide.licensing.ErrorTypeException;
import com.intellij.ide.licensing.account.AccountInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.StringTable;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.proxy.CipherException;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Method calls and field accesses are resolved through StringTable from the numeric keys.
public class ProjectSession extends BaseSession implements EditableNode {
  private static final Logger LOG;
  private static final long expiryHours;
  private static final long expiryDays;
  private final AtomicReference<LicensedAsset> currentRecord = new AtomicReference<>(null);
  private final long retryLimit;
  private final Flags settings;
  private final RemoteFileSource transport;
  private final AtomicBoolean active;
  @NotNull
  private final SessionStore sessionStore;
  private volatile ScheduledFuture<?> scheduledTask;
  private final AtomicBoolean flushing;
  private volatile List<LicensedAsset> pendingItems;
  private volatile boolean dirty;
  private volatile long lastSaved;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    try {
      long key = 79584387289995L;
      String[] table = new String[28];
      int count = 0;
      String data = "";
      int length = ""
        .length();
      char chunkLength = '7';
      int offset = -1;
      decode:
      while (true) {
        int seed = 21;
        offset++;
        String chunk = data.substring(offset, offset + chunkLength);
        int mode = -1;
        while (true) {
          int phase = mode;
          int modeCopy = mode;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int position = 0;
          int limit = charCount;
          char[] buffer = chars;
          int mask = seed;
          int pending;
          if (charCount <= 1) {
            pending = 0;
          }
          else {
            pending = 1;
          }
          while (true) {
            if (pending != 0) {
              int currentLimit = limit;
              char[] bufferCopy = buffer;
              int maskCopy = mask;
              limit = currentLimit;
              if (currentLimit <= position) {
                String decoded = new String(buffer).intern();
                int finalLimit = limit;
                switch (phase) {
                  case 0: {
                    table[count++] = decoded;
                    if ((offset += chunkLength) < length) {
                      chunkLength = data.charAt(offset);
                      break;
                    }
                    encodedStrings = table;
                    decodedStrings = new String[28];
                    LOG = Logger.getInstance(decodeString(1356705570 + 15083, -1356705570 - 16720, (int) key));
                    TimeUnit hoursUnit = TimeUnit.HOURS;
                    Object[] hoursArgs = StringTable.args(1L);
                    Method hoursConverter = StringTable.getMethod(5978477504554549156L, key);
                    long hours;
                    try {
                      hours = (Long) hoursConverter.invoke(hoursUnit, hoursArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    expiryHours = hours;
                    TimeUnit daysUnit = TimeUnit.DAYS;
                    Object[] daysArgs = StringTable.args(2L);
                    Method daysConverter = StringTable.getMethod(5978477504554549156L, key);
                    long days;
                    try {
                      days = (Long) daysConverter.invoke(daysUnit, daysArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    expiryDays = days;
                    break decode;
                  }
                  default:
                    table[count++] = decoded;
                    if ((offset += chunkLength) < length) {
                      chunkLength = data.charAt(offset);
                      continue decode;
                    }
                    data = "";
                    length = ""
                      .length();
                    chunkLength = '\u0006';
                    offset = -1;
                    break;
                }
                seed = 89;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                mode = 0;
                break;
              }
              pending = 0;
              continue;
            }
            int keyMask = mask;
            char[] target = buffer;
            int index = position;
            while (true) {
              char[] out = target;
              int slot = index;
              int xorMask = keyMask;
              char original = target[index];
              int salt;
              switch (position % 7) {
                case 0:
                  salt = 32;
                  break;
                case 1:
                  salt = 72;
                  break;
                case 2:
                  salt = 54;
                  break;
                case 3:
                  salt = 118;
                  break;
                case 4:
                  salt = 107;
                  break;
                case 5:
                  salt = 122;
                  break;
                default:
                  salt = 115;
                  break;
              }
              out[slot] = (char) (original ^ (xorMask ^ salt));
              position++;
              if (mask != 0) {
                pending = 1;
                break;
              }
              keyMask = mask;
              target = buffer;
              index = mask;
            }
          }
        }
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public ProjectSession(@NotNull char workspaceTag, int workspaceHash, @NotNull BuildInfoSource infoSource, Flags flags, char channelTag) {
    super((((long) workspaceTag << 48 | (long) workspaceHash << 32 >>> 16 | (long) channelTag << 48 >>> 48) ^ 0x787c678e1f42L), infoSource);
    long key = (long) workspaceTag << 48 | (long) workspaceHash << 32 >>> 16 | (long) channelTag << 48 >>> 48;
    long superKey = key ^ 0x787c678e1f42L;
    long activeKey = key ^ 0x54dc16b0e117L;
    long infoKey = key ^ 0x336b81db9b86L;
    int infoHigh = (int) (infoKey >>> 48);
    int infoMid = (int) (infoKey << 16 >>> 32);
    int infoLow = (int) (infoKey << 48 >>> 48);
    long limitKey = key ^ 0x52d9dde680c0L;
    long transportKey = key ^ 0x22b9bd511d8aL;
    long storeKey = key ^ 0x62f4478191f0L;
    if (infoSource == null) {
      throwNullArgument(0);
    }
    try {
      Object[] activeArgs = StringTable.args(activeKey);
      Method activeCheck = StringTable.getMethod(2281799809360217517L, key);
      boolean initialActive;
      try {
        initialActive = !(Boolean) activeCheck.invoke(null, activeArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      active = new AtomicBoolean(initialActive);
      flushing = new AtomicBoolean(false);
      Object[] listArgs = StringTable.noArgs();
      Method listFactory = StringTable.getMethod(2275220024281494584L, key);
      Object items;
      try {
        items = listFactory.invoke(null, listArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      StringTable.getField(2056719162264446008L, key).set(this, items);
      StringTable.getField(2056044360336169213L, key).setBoolean(this, false);
      StringTable.getField(2057835840467056125L, key).setLong(this, -1L);
      settings = flags;
      Object[] infoArgs = StringTable.args((char) infoHigh, infoMid, (char) infoLow);
      Method infoGetter = StringTable.getMethod(2298870411510275576L, key);
      Object info;
      try {
        info = infoGetter.invoke(infoSource, infoArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] limitArgs = StringTable.args(limitKey, info);
      Method limitReader = StringTable.getMethod(2272449454888312071L, key);
      int limit;
      try {
        limit = (Integer) limitReader.invoke(null, limitArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      retryLimit = limit;
      Object[] transportArgs = StringTable.args(transportKey);
      Method transportGetter = StringTable.getMethod(2057627306484701346L, key);
      RemoteFileSource remote;
      try {
        remote = (RemoteFileSource) transportGetter.invoke(infoSource, transportArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      this.transport = remote;
      sessionStore = new SessionStore(storeKey, flags, infoSource);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @NotNull
  private String readName(long key) {
    try {
      long sourceKey = key ^ 0x4c3f920ed11bL;
      long nameKey = key ^ 0x14e85820944dL;
      try {
        Object owner = StringTable.getField(-5730800615808899545L, key).get(this);
        Object[] sourceArgs = StringTable.args(sourceKey);
        Method sourceGetter = StringTable.getMethod(-5699815720245695452L, key);
        Object source;
        try {
          source = sourceGetter.invoke(owner, sourceArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object[] nameArgs = StringTable.args(nameKey);
        Method nameGetter = StringTable.getMethod(-5699460839577708958L, key);
        String name;
        try {
          name = (String) nameGetter.invoke(source, nameArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        if (key > 0L && name == null) {
          Object[] reportArgs = StringTable.args(1);
          Method report = StringTable.getMethod(-5536677660963558026L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        return name;
      }
      catch (MatchException error) {
        throw asThrowable(error);
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void sendMessage(char workspaceTag, int workspaceHash, char channelTag, ActionResult result) throws CallCallback {
    try {
      long key = (long) workspaceTag << 48 | (long) workspaceHash << 32 >>> 16 | (long) channelTag << 48 >>> 48;
      long messageKey = key ^ 0x42a2ffa34285L;
      Object target = StringTable.getField(-4576999530560927585L, key).get(this);
      Object[] messageArgs = StringTable.args(result, messageKey);
      Method send = StringTable.getMethod(-4607902790534762715L, key);
      try {
        send.invoke(target, messageArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public void sendRequest(long key, TaskRequest request) throws ConnectionException {
    try {
      long handleKey = key ^ 0x2dbee6b235dcL;
      long bindKey = key ^ 0x7d5165e70fe5L;
      ActionResult result = null;
      try {
        Object[] handleArgs = StringTable.args(request, handleKey);
        Method handle = StringTable.getMethod(-7616277194170757280L, key);
        try {
          result = (ActionResult) handle.invoke(this, handleArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
      }
      catch (Throwable error) {
        Object[] bindArgs = StringTable.args(result, bindKey);
        Method bind = StringTable.getMethod(-7691578558132723236L, key);
        try {
          bind.invoke(this, bindArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        throw error;
      }
      Object[] bindArgs = StringTable.args(result, bindKey);
      Method bind = StringTable.getMethod(-7691578558132723236L, key);
      try {
        bind.invoke(this, bindArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  private ActionResult handleRequest(@NotNull TaskRequest request, long key) throws ConnectionException {
    try {
      long fetchKey = key ^ 0x297a0ec16464L;
      long typeKey = key ^ 0x2563b4651685L;
      long formatKey = key ^ 0x2c96499302e9L;
      int formatHigh = (int) (formatKey >>> 48);
      int formatMid = (int) (formatKey << 16 >>> 32);
      int formatLow = (int) (formatKey << 48 >>> 48);
      long detailsKey = key ^ 0x6b34adaefefeL;
      long detailsTextKey = key ^ 0xcd52295b4aL;
      int detailsHigh = (int) (detailsTextKey >>> 48);
      int detailsMid = (int) (detailsTextKey << 16 >>> 32);
      int detailsLow = (int) (detailsTextKey << 48 >>> 48);
      long errorKey = key ^ 0x51c27f8513ddL;
      long timestampKey = key ^ 0x19e541decde8L;
      long rangeKey = key ^ 0x6c2faf67ceb3L;
      int bypass = Flags.isBypassed() ? 1 : 0;
      try {
        if (request == null) {
          Object[] reportArgs = StringTable.args(2);
          Method report = StringTable.getMethod(-6634984524934201932L, key);
          try {
            report.invoke(null, reportArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
      }
      catch (ConnectionException connectionError) {
        throw asThrowable(connectionError);
      }
      Object[] resetArgs = StringTable.noArgs();
      Method resetFactory = StringTable.getMethod(-6849279316509602983L, key);
      Object initial;
      try {
        initial = resetFactory.invoke(null, resetArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      StringTable.getField(-6635029989988869287L, key).set(this, initial);
      Object fetcher = StringTable.getField(-6636170240949504069L, key).get(this);
      Object[] fetchArgs = StringTable.args(request, fetchKey);
      Method fetch = StringTable.getMethod(-6635464956637018711L, key);
      RequestResult fetched;
      try {
        fetched = (RequestResult) fetch.invoke(fetcher, fetchArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      RequestResult response = fetched;
      Object[] assetsArgs = StringTable.noArgs();
      Method assetsGetter = StringTable.getMethod(-6636117858375623462L, key);
      List assets;
      try {
        assets = (List) assetsGetter.invoke(response, assetsArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object outcome;
      body:
      {
        int observed;
        int expected;
        ConnectionException connectionError;
        check:
        {
          guard:
          {
            handle:
            {
              ConnectionException connectionFailure;
              ConnectionException connectionFault;
              resolve:
              {
                try {
                  Object[] emptyArgs = StringTable.noArgs();
                  Method emptyCheck = StringTable.getMethod(-6859665168785827063L, key);
                  try {
                    observed = ((Boolean) emptyCheck.invoke(assets, emptyArgs)).booleanValue() ? 1 : 0;
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  expected = bypass;
                  if (key < 0L) {
                    break check;
                  }
                  if (expected != 0) {
                    break guard;
                  }
                  if (observed == 0) {
                    break handle;
                  }
                }
                catch (ConnectionException connectionProblem) {
                  try {
                    throw asThrowable(connectionProblem);
                  }
                  catch (ConnectionException connectionIssue) {
                    connectionFailure = connectionIssue;
                    break resolve;
                  }
                }
                String template;
                verify:
                {
                  int branchIndex;
                  branch:
                  {
                    route:
                    {
                      select:
                      {
                        try {
                          try {
                            int[] ordinalMap = (int[]) StringTable.getField(-6635416823383542326L, key).get(null);
                            Object[] typeArgs = StringTable.args(typeKey);
                            Method typeGetter = StringTable.getMethod(-6850426855903511655L, key);
                            RequestType type;
                            try {
                              type = (RequestType) typeGetter.invoke(request, typeArgs);
                            }
                            catch (InvocationTargetException invocation) {
                              throw invocation.getTargetException();
                            }
                            branchIndex = ordinalMap[type.ordinal()];
                            if (key <= 0L) {
                              break branch;
                            }
                            switch (branchIndex) {
                              case 1:
                                break route;
                              case 2:
                                break select;
                              case 3:
                                branchIndex = -330820680 + -(char) -1295;
                                break branch;
                              default:
                                break;
                            }
                          }
                          catch (ConnectionException connectionProblem) {
                            connectionFailure = connectionProblem;
                            break resolve;
                          }
                          throw new MatchException(null, null);
                        }
                        catch (ConnectionException connectionProblem) {
                          connectionFault = connectionProblem;
                          throw asThrowable(connectionFault);
                        }
                      }
                      template = decodeString(-330820680 + -(char) -1292, 330820680 + (char) -6963, (int) key);
                      break verify;
                    }
                    template = decodeString(-330820680 + -(char) -1293, -330820680 + -(char) -25821, (int) key);
                    break verify;
                  }
                  template = decodeString(branchIndex, 330820680 + (char) -11445, (int) key);
                }
                String chosenTemplate = template;
                Object[] titleArgs = StringTable.args((char) formatHigh, formatMid,
                                                      decodeString(-330820680 + -(char) -1294, 330820680 + (char) -17554, (int) key), (char) formatLow,
                                                      new Object[0]);
                Method titleFormatter = StringTable.getMethod(-6902575215373141596L, key);
                String title;
                try {
                  title = (String) titleFormatter.invoke(null, titleArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] detailValues = new Object[1];
                Object[] detailsArgs = StringTable.args(detailsKey);
                Method detailsGetter = StringTable.getMethod(-6850387251341881133L, key);
                Object details;
                try {
                  details = detailsGetter.invoke(request, detailsArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] textArgs = StringTable.args((char) detailsHigh, detailsMid, (char) detailsLow);
                Method textGetter = StringTable.getMethod(-6852806089289380401L, key);
                String detailText;
                try {
                  detailText = (String) textGetter.invoke(details, textArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                detailValues[0] = detailText;
                Object[] messageArgs = StringTable.args((char) formatHigh, formatMid, chosenTemplate, (char) formatLow, detailValues);
                Method messageFormatter = StringTable.getMethod(-6902575215373141596L, key);
                String message;
                try {
                  message = (String) messageFormatter.invoke(null, messageArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                throw new ErrorTypeException(errorKey, title, message);
              }
              try {
                throw asThrowable(connectionFailure);
              }
              catch (ConnectionException connectionProblem) {
                connectionFault = connectionProblem;
              }
              throw asThrowable(connectionFault);
            }
            try {
              Object[] copyArgs = StringTable.args(assets);
              Method copyFactory = StringTable.getMethod(-6635108192824255310L, key);
              Object copy;
              try {
                copy = copyFactory.invoke(null, copyArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              StringTable.getField(-6635029989988869287L, key).set(this, copy);
              Object[] timestampArgs = StringTable.noArgs();
              Method timestampGetter = StringTable.getMethod(-6635317541468355949L, key);
              long timestamp;
              try {
                timestamp = (Long) timestampGetter.invoke(response, timestampArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] storeArgs = StringTable.longArgs(timestamp, timestampKey);
              Method storeTimestamp = StringTable.getMethod(-6635260392507393521L, key);
              try {
                storeTimestamp.invoke(this, storeArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] startArgs = StringTable.noArgs();
              Method startGetter = StringTable.getMethod(-6634639493475501439L, key);
              long start;
              try {
                start = (Long) startGetter.invoke(response, startArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] endArgs = StringTable.noArgs();
              Method endGetter = StringTable.getMethod(-6634520662195975495L, key);
              long end;
              try {
                end = (Long) endGetter.invoke(response, endArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] rangeArgs = StringTable.args(start, end, rangeKey);
              Method storeRange = StringTable.getMethod(-6634494777907550160L, key);
              try {
                storeRange.invoke(this, rangeArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              outcome = assets;
              InvocationTargetException deferred;
              if (key > 0L) {
                if (bypass != 0) {
                  break body;
                }
                Object[] sizeArgs = StringTable.noArgs();
                Method sizeGetter = StringTable.getMethod(-6667809304606801598L, key);
                Object sizeTarget = outcome;
                try {
                  outcome = sizeGetter.invoke(sizeTarget, sizeArgs);
                }
                catch (InvocationTargetException invocation) {
                  deferred = invocation;
                  throw deferred.getTargetException();
                }
              }
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                observed = (Integer) outcome;
                break guard;
              }
              catch (InvocationTargetException invocation) {
                deferred = invocation;
              }
              throw deferred.getTargetException();
            }
            catch (ConnectionException connectionFailure) {
              throw asThrowable(connectionFailure);
            }
          }
          try {
            if (false) {
              throw (ConnectionException) null;
            }
            expected = 1;
          }
          catch (ConnectionException connectionFailure) {
            connectionError = connectionFailure;
            throw asThrowable(connectionError);
          }
        }
        try {
          if (observed == expected) {
            Object[] firstArgs = StringTable.args(0);
            Method firstGetter = StringTable.getMethod(-6668482681684961358L, key);
            try {
              outcome = (Object) firstGetter.invoke(assets, firstArgs);
              break body;
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          return null;
        }
        catch (ConnectionException connectionFailure) {
          connectionError = connectionFailure;
        }
        throw asThrowable(connectionError);
      }
      return (ActionResult) outcome;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  static LicensedAsset loadRecordFromSource(String licenseKey, String machineId, ActionContext context,
                                            long key, Date validity, Date invalidTime,
                                            EncodedAsset hashedMachineId) throws ConnectionException, CipherException {
    try {
      long codeKey = key ^ 0x1b301dd51c77L;
      long buildKey = key ^ 0x1a423694cdfcL;
      int buildHigh = (int) (buildKey >>> 48);
      int buildMid = (int) (buildKey << 16 >>> 32);
      int buildLow = (int) (buildKey << 48 >>> 48);
      Object[] codeArgs = StringTable.args(codeKey);
      Method codeGetter = StringTable.getMethod(4097568986186456664L, key);
      Object code;
      try {
        code = codeGetter.invoke(context, codeArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] buildArgs = StringTable.args(licenseKey, machineId, (char) buildHigh, code, validity, buildMid, invalidTime, (char) buildLow,
                                            hashedMachineId);
      Method build = StringTable.getMethod(4040690208688824719L, key);
      try {
        return (LicensedAsset) build.invoke(null, buildArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void refresh(long key) {
    try {
      long recordKey = key ^ 0x65b1695149bfL;
      long eligibilityKey = key ^ 0x3b8f314c245L;
      long accountKey = key ^ 0x70fd24379e7L;
      long validityKey = key ^ 0x37820522a187L;
      long defaultSourceKey = key ^ 0x38700a536826L;
      long fallbackFirstKey = key ^ 0x2d093da8d18L;
      int fallbackFirstHigh = (int) (fallbackFirstKey >>> 48);
      int fallbackFirstMid = (int) (fallbackFirstKey << 16 >>> 32);
      int fallbackFirstLow = (int) (fallbackFirstKey << 48 >>> 48);
      long fallbackSecondKey = key ^ 0x19fbd50a0605L;
      int fallbackSecondHigh = (int) (fallbackSecondKey >>> 48);
      int fallbackSecondMid = (int) (fallbackSecondKey << 16 >>> 32);
      int fallbackSecondLow = (int) (fallbackSecondKey << 48 >>> 48);
      long fallbackBuildKey = key ^ 0x10177e13003aL;
      long accountInfoKey = key ^ 0x1aa9d7bf70adL;
      long validKey = key ^ 0x50ac059995aaL;
      long codeKey = key ^ 0x701575335468L;
      long attributeKey = key ^ 0x4be2b96027a1L;
      int attributeHigh = (int) (attributeKey >>> 48);
      int attributeMid = (int) (attributeKey << 16 >>> 32);
      int attributeLow = (int) (attributeKey << 48 >>> 48);
      long attributeValueKey = key ^ 0x4e2141bb058eL;
      long queryKey = key ^ 0x7d38d90cf2b5L;
      int queryHigh = (int) (queryKey >>> 48);
      int queryMid = (int) (queryKey << 16 >>> 32);
      int queryLow = (int) (queryKey << 48 >>> 48);
      long listKey = key ^ 0x6a96eb9eb5ceL;
      long selectKey = key ^ 0x29ddb90ca63L;
      int selectHigh = (int) (selectKey >>> 48);
      int selectMid = (int) (selectKey << 16 >>> 32);
      int selectLow = (int) (selectKey << 48 >>> 48);
      long bindKey = key ^ 0x2d1a087093c6L;
      boolean bypass = Flags.isBypassed();
      Object recordSource = StringTable.getField(727394770319147772L, key).get(this);
      Object[] recordArgs = StringTable.args(recordKey);
      Method recordGetter = StringTable.getMethod(728376391130830336L, key);
      ActionResult record;
      boolean bypassed;
      try {
        record = (ActionResult) recordGetter.invoke(recordSource, recordArgs);
        bypassed = bypass;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Throwable error;
      body:
      {
        Throwable failure;
        check:
        {
          boolean eligible;
          boolean bypassCopy;
          guard:
          {
            handle:
            {
              Throwable fault;
              resolve:
              {
                verify:
                {
                  ActionResult candidate;
                  try {
                    candidate = record;
                    if (key > 0L && !bypassed) {
                      if (candidate == null) {
                        break verify;
                      }
                      candidate = record;
                    }
                  }
                  catch (Throwable problem) {
                    throw asThrowable(problem);
                  }
                  try {
                    eligible = candidate instanceof LicensedAsset;
                    bypassCopy = bypassed;
                    if (key < 0L) {
                      break guard;
                    }
                    if (bypassCopy) {
                      break handle;
                    }
                    try {
                      if (!eligible) {
                        return;
                      }
                    }
                    catch (Throwable problem) {
                      fault = problem;
                      break resolve;
                    }
                  }
                  catch (Throwable problem) {
                    try {
                      throw asThrowable(problem);
                    }
                    catch (Throwable issue) {
                      fault = issue;
                      break resolve;
                    }
                  }
                }
                try {
                  Object eligibilitySource = StringTable.getField(727695300856014340L, key).get(this);
                  Object[] eligibilityArgs = StringTable.args(eligibilityKey);
                  Method eligibilityCheck = StringTable.getMethod(659498213864631284L, key);
                  try {
                    eligible = (Boolean) eligibilityCheck.invoke(eligibilitySource, eligibilityArgs);
                    break handle;
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                }
                catch (Throwable problem) {
                  fault = problem;
                }
              }
              throw asThrowable(fault);
            }
            try {
              bypassCopy = bypassed;
            }
            catch (Throwable fault) {
              failure = fault;
              break check;
            }
          }
          branch:
          {
            try {
              if (!bypassCopy) {
                try {
                  if (!eligible) {
                    break branch;
                  }
                  Object accountSource = StringTable.getField(727695300856014340L, key).get(this);
                  Object[] accountArgs = StringTable.args(accountKey);
                  Method accountGetter = StringTable.getMethod(658893400653025877L, key);
                  Object account;
                  try {
                    account = accountGetter.invoke(accountSource, accountArgs);
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  Object[] validityArgs = StringTable.args(validityKey);
                  Method validityCheck = StringTable.getMethod(658844836917742219L, key);
                  try {
                    eligible = (Boolean) validityCheck.invoke(account, validityArgs);
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                }
                catch (Throwable fault) {
                  error = fault;
                  break body;
                }
              }
            }
            catch (Throwable fault) {
              failure = fault;
              break check;
            }
            if (!eligible) {
              return;
            }
          }
          LicensedAsset asset = (LicensedAsset) record;
          route:
          {
            LicensedAsset resolved;
            select:
            {
              Throwable fault;
              try {
                resolved = asset;
                if (bypassed) {
                  break select;
                }
                try {
                  if (resolved == null) {
                    Object firstOwner = StringTable.getField(668062699716042522L, key).get(this);
                    Object[] firstArgs = StringTable.args(defaultSourceKey);
                    Method firstGetter = StringTable.getMethod(710261983329178905L, key);
                    Object firstValue;
                    try {
                      firstValue = firstGetter.invoke(firstOwner, firstArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object secondOwner = StringTable.getField(668062699716042522L, key).get(this);
                    Object[] secondArgs = StringTable.args((char) fallbackFirstHigh, fallbackFirstMid, (char) fallbackFirstLow);
                    Method secondGetter = StringTable.getMethod(682589800141212518L, key);
                    Object secondValue;
                    try {
                      secondValue = secondGetter.invoke(secondOwner, secondArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object thirdOwner = StringTable.getField(668062699716042522L, key).get(this);
                    Object[] thirdArgs = StringTable.args((char) fallbackSecondHigh, fallbackSecondMid, (char) fallbackSecondLow);
                    Method thirdGetter = StringTable.getMethod(727418836127219830L, key);
                    Object thirdValue;
                    try {
                      thirdValue = thirdGetter.invoke(thirdOwner, thirdArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object[] fallbackArgs = StringTable.args(firstValue, secondValue, thirdValue, fallbackBuildKey);
                    Method fallbackFactory = StringTable.getMethod(727648365311813359L, key);
                    try {
                      resolved = (LicensedAsset) fallbackFactory.invoke(null, fallbackArgs);
                      break select;
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                  }
                  break route;
                }
                catch (Throwable problem) {
                  fault = problem;
                }
              }
              catch (Throwable problem) {
                try {
                  throw asThrowable(problem);
                }
                catch (Throwable issue) {
                  fault = issue;
                }
              }
              throw asThrowable(fault);
            }
            asset = resolved;
          }
          ProjectSession target;
          decide:
          {
            probe:
            {
              try {
                target = this;
                if (key < 0L) {
                  return;
                }
                if (bypassed) {
                  break decide;
                }
                Object flushFlag = StringTable.getField(727887366229315307L, key).get(target);
                Object[] flushArgs = StringTable.args(false);
                Method claim = StringTable.getMethod(703963634670539883L, key);
                boolean claimed;
                try {
                  claimed = (Boolean) claim.invoke(flushFlag, flushArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                if (!claimed) {
                  break probe;
                }
              }
              catch (Throwable fault) {
                throw asThrowable(fault);
              }
              Object infoOwner = StringTable.getField(727695300856014340L, key).get(this);
              Object[] infoArgs = StringTable.args(accountKey);
              Method infoGetter = StringTable.getMethod(658893400653025877L, key);
              Object info;
              try {
                info = infoGetter.invoke(infoOwner, infoArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] accountInfoArgs = StringTable.args(accountInfoKey);
              Method accountInfoGetter = StringTable.getMethod(657998055706072767L, key);
              AccountInfo accountInfo;
              try {
                accountInfo = (AccountInfo) accountInfoGetter.invoke(info, accountInfoArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              AccountInfo accountData = accountInfo;
              Object[] idArgs = StringTable.noArgs();
              Method idGetter = StringTable.getMethod(666095732678659912L, key);
              String accountId;
              try {
                accountId = (String) idGetter.invoke(accountData, idArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Throwable fault;
              scan:
              {
                String attributeValue;
                test:
                {
                  LicensedAsset candidateAsset;
                  load:
                  {
                    boolean matches;
                    apply:
                    {
                      Throwable problem;
                      match:
                      {
                        boolean bypassFlag;
                        filter:
                        {
                          settle:
                          {
                            pick:
                            {
                              Throwable issue;
                              trap:
                              {
                                Throwable cause;
                                relay:
                                {
                                  Throwable thrown;
                                  wrap:
                                  {
                                    Throwable caught;
                                    try {
                                      candidateAsset = asset;
                                      bypassFlag = bypassed;
                                      if (key < 0L) {
                                        break filter;
                                      }
                                      if (bypassFlag) {
                                        break settle;
                                      }
                                      try {
                                        if (candidateAsset != null) {
                                          try {
                                            LicensedAsset checked = asset;
                                            Object[] validArgs = StringTable.args(validKey, false);
                                            Method validCheck = StringTable.getMethod(727792647819258597L, key);
                                            try {
                                              matches = (Boolean) validCheck.invoke(checked, validArgs);
                                            }
                                            catch (InvocationTargetException invocation) {
                                              throw invocation.getTargetException();
                                            }
                                            if (!bypassed) {
                                              try {
                                                if (!matches) {
                                                  try {
                                                    LicensedAsset coded = asset;
                                                    Object[] codeArgs = StringTable.args(codeKey);
                                                    Method codeGetter = StringTable.getMethod(675843999210317366L, key);
                                                    Object code;
                                                    try {
                                                      code = codeGetter.invoke(coded, codeArgs);
                                                    }
                                                    catch (InvocationTargetException invocation) {
                                                      throw invocation.getTargetException();
                                                    }
                                                    Object[] compareArgs = StringTable.args(code, accountId);
                                                    Method comparer = StringTable.getMethod(656103134247938924L, key);
                                                    try {
                                                      matches = (Boolean) comparer.invoke(null, compareArgs);
                                                    }
                                                    catch (InvocationTargetException invocation) {
                                                      throw invocation.getTargetException();
                                                    }
                                                    if (!bypassed) {
                                                      if (!matches) {
                                                        break pick;
                                                      }
                                                      break probe;
                                                    }
                                                    break apply;
                                                  }
                                                  catch (Throwable raised) {
                                                    issue = raised;
                                                    break trap;
                                                  }
                                                }
                                                break pick;
                                              }
                                              catch (Throwable raised) {
                                                cause = raised;
                                                break relay;
                                              }
                                            }
                                            break apply;
                                          }
                                          catch (Throwable raised) {
                                            thrown = raised;
                                            break wrap;
                                          }
                                        }
                                        break pick;
                                      }
                                      catch (Throwable raised) {
                                        caught = raised;
                                      }
                                    }
                                    catch (Throwable raised) {
                                      try {
                                        throw asThrowable(raised);
                                      }
                                      catch (Throwable reported) {
                                        caught = reported;
                                      }
                                    }
                                    try {
                                      throw asThrowable(caught);
                                    }
                                    catch (Throwable raised) {
                                      thrown = raised;
                                    }
                                  }
                                  try {
                                    throw asThrowable(thrown);
                                  }
                                  catch (Throwable caught) {
                                    cause = caught;
                                  }
                                }
                                try {
                                  throw asThrowable(cause);
                                }
                                catch (Throwable thrown) {
                                  issue = thrown;
                                }
                              }
                              throw asThrowable(issue);
                            }
                            try {
                              candidateAsset = asset;
                            }
                            catch (Throwable issue) {
                              fault = issue;
                              break scan;
                            }
                          }
                          try {
                            try {
                              bypassFlag = bypassed;
                            }
                            catch (Throwable issue) {
                              problem = issue;
                              break match;
                            }
                          }
                          catch (Throwable issue) {
                            fault = issue;
                            break scan;
                          }
                        }
                        try {
                          try {
                            if (!bypassFlag) {
                              matches = candidateAsset instanceof CompletedResult;
                              break apply;
                            }
                            break load;
                          }
                          catch (Throwable issue) {
                            problem = issue;
                          }
                        }
                        catch (Throwable issue) {
                          fault = issue;
                          break scan;
                        }
                      }
                      try {
                        throw asThrowable(problem);
                      }
                      catch (Throwable issue) {
                        fault = issue;
                        break scan;
                      }
                    }
                    try {
                      if (!matches) {
                        attributeValue = null;
                        break test;
                      }
                      candidateAsset = asset;
                    }
                    catch (Throwable problem) {
                      fault = problem;
                      break scan;
                    }
                  }
                  try {
                    CompletedResult completed = (CompletedResult) candidateAsset;
                    Object[] attributeArgs = StringTable.args((char) attributeHigh, attributeMid, (char) attributeLow);
                    Method attributeGetter = StringTable.getMethod(708318126521426445L, key);
                    Object attribute;
                    try {
                      attribute = attributeGetter.invoke(completed, attributeArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object[] valueArgs = StringTable.args(attributeValueKey, new ValueMapper());
                    Method valueGetter = StringTable.getMethod(708228865650309097L, key);
                    Object value;
                    try {
                      value = valueGetter.invoke(attribute, valueArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    attributeValue = (String) value;
                  }
                  catch (Throwable problem) {
                    fault = problem;
                    break scan;
                  }
                }
                Predicate attributeFilter;
                choose:
                {
                  Throwable problem;
                  fail:
                  {
                    accept:
                    {
                      Throwable issue;
                      reject:
                      {
                        String normalized;
                        String normalizedCopy;
                        boolean bypassState;
                        trim:
                        {
                          try {
                            String rawValue = attributeValue;
                            String trimmedValue;
                            normalize:
                            {
                              Throwable cause;
                              try {
                                trimmedValue = rawValue;
                                if (bypassed) {
                                  break normalize;
                                }
                              }
                              catch (Throwable thrown) {
                                try {
                                  throw asThrowable(thrown);
                                }
                                catch (Throwable caught) {
                                  cause = caught;
                                  throw asThrowable(cause);
                                }
                              }
                              try {
                                trimmedValue = trimmedValue != null ? rawValue.trim() : null;
                                break normalize;
                              }
                              catch (Throwable thrown) {
                                cause = thrown;
                              }
                              throw asThrowable(cause);
                            }
                            normalized = trimmedValue;
                            try {
                              normalizedCopy = normalized;
                              bypassState = bypassed;
                              if (key < 0L) {
                                break trim;
                              }
                              if (!bypassState) {
                                if (normalizedCopy == null) {
                                  break accept;
                                }
                                normalizedCopy = normalized;
                              }
                            }
                            catch (Throwable cause) {
                              throw asThrowable(cause);
                            }
                          }
                          catch (Throwable cause) {
                            fault = cause;
                            break scan;
                          }
                          try {
                            try {
                              bypassState = bypassed;
                            }
                            catch (Throwable cause) {
                              issue = cause;
                              break reject;
                            }
                          }
                          catch (Throwable cause) {
                            fault = cause;
                            break scan;
                          }
                        }
                        try {
                          try {
                            if (!bypassState) {
                              try {
                                if (normalizedCopy.isEmpty()) {
                                  break accept;
                                }
                              }
                              catch (Throwable cause) {
                                problem = cause;
                                break fail;
                              }
                              normalizedCopy = normalized;
                            }
                          }
                          catch (Throwable cause) {
                            issue = cause;
                            break reject;
                          }
                          final String expectedValue = normalizedCopy;
                          attributeFilter = (Predicate<LicensedAsset>) entry -> {
                            try {
                              long lambdaKey = 17651830790418L;
                              long lambdaAttributeKey = lambdaKey ^ 0x3fbfc2e7b61dL;
                              int lambdaHigh = (int) (lambdaAttributeKey >>> 48);
                              int lambdaMid = (int) (lambdaAttributeKey << 16 >>> 32);
                              int lambdaLow = (int) (lambdaAttributeKey << 48 >>> 48);
                              long lambdaValueKey = lambdaKey ^ 0x3a7c3a3c9432L;
                              boolean lambdaBypass = Flags.isBypassed();
                              MatchException escalated;
                              MatchException relayed;
                              compare:
                              {
                                boolean accepted;
                                try {
                                  accepted = entry instanceof CompletedResult;
                                  if (lambdaBypass) {
                                    return accepted;
                                  }
                                  if (!accepted) {
                                    accepted = true;
                                    return accepted;
                                  }
                                }
                                catch (MatchException wrapped) {
                                  try {
                                    throw asThrowable(wrapped);
                                  }
                                  catch (MatchException rethrown) {
                                    escalated = rethrown;
                                    break compare;
                                  }
                                }
                                try {
                                  try {
                                    CompletedResult completedEntry = (CompletedResult) entry;
                                    Object[] entryAttributeArgs = StringTable.args((char) lambdaHigh, lambdaMid, (char) lambdaLow);
                                    Method entryAttributeGetter = StringTable.getMethod(-7464707825906732111L, lambdaKey);
                                    Object entryAttribute;
                                    try {
                                      entryAttribute = entryAttributeGetter.invoke(completedEntry, entryAttributeArgs);
                                    }
                                    catch (InvocationTargetException invocation) {
                                      throw invocation.getTargetException();
                                    }
                                    Object[] entryValueArgs = StringTable.args(lambdaValueKey, new ValueMapper());
                                    Method entryValueGetter = StringTable.getMethod(-7464621567217752491L, lambdaKey);
                                    Object entryValue;
                                    try {
                                      entryValue = entryValueGetter.invoke(entryAttribute, entryValueArgs);
                                    }
                                    catch (InvocationTargetException invocation) {
                                      throw invocation.getTargetException();
                                    }
                                    accepted = expectedValue.equalsIgnoreCase(String.valueOf(entryValue)
                                                                               .trim());
                                    if (lambdaBypass) {
                                      return accepted;
                                    }
                                  }
                                  catch (MatchException wrapped) {
                                    escalated = wrapped;
                                    break compare;
                                  }
                                  if (accepted) {
                                    accepted = true;
                                    return accepted;
                                  }
                                  return false;
                                }
                                catch (MatchException wrapped) {
                                  relayed = wrapped;
                                  throw asThrowable(relayed);
                                }
                              }
                              try {
                                throw asThrowable(escalated);
                              }
                              catch (MatchException wrapped) {
                                relayed = wrapped;
                              }
                              throw asThrowable(relayed);
                            }
                            catch (Throwable undeclared) {
                              throw rethrow(undeclared);
                            }
                          };
                          break choose;
                        }
                        catch (Throwable cause) {
                          fault = cause;
                          break scan;
                        }
                      }
                      try {
                        try {
                          throw asThrowable(issue);
                        }
                        catch (Throwable cause) {
                          problem = cause;
                          break fail;
                        }
                      }
                      catch (Throwable cause) {
                        fault = cause;
                        break scan;
                      }
                    }
                    try {
                      try {
                        attributeFilter = (Predicate<LicensedAsset>) entry -> true;
                        break choose;
                      }
                      catch (Throwable issue) {
                        problem = issue;
                      }
                    }
                    catch (Throwable issue) {
                      fault = issue;
                      break scan;
                    }
                  }
                  try {
                    throw asThrowable(problem);
                  }
                  catch (Throwable issue) {
                    fault = issue;
                    break scan;
                  }
                }
                Predicate baseFilter;
                List assets;
                collect:
                {
                  try {
                    baseFilter = attributeFilter;
                    Object queryOwner;
                    fetch:
                    {
                      try {
                        queryOwner = accountId;
                        if (key <= 0L) {
                          break fetch;
                        }
                        if (queryOwner == null) {
                          Object[] emptyListArgs = StringTable.noArgs();
                          Method emptyListFactory = StringTable.getMethod(652183249034306214L, key);
                          try {
                            assets = (List) emptyListFactory.invoke(null, emptyListArgs);
                            break collect;
                          }
                          catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                          }
                        }
                      }
                      catch (Throwable problem) {
                        throw asThrowable(problem);
                      }
                      queryOwner = StringTable.getField(727590441977519684L, key).get(this);
                    }
                    Object[] queryArgs = StringTable.args((char) queryHigh, queryMid, (char) queryLow);
                    Method queryGetter = StringTable.getMethod(655991584845751344L, key);
                    Object query;
                    try {
                      query = queryGetter.invoke(accountData, queryArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object queryMode = StringTable.getField(655637396206252145L, key).get(null);
                    Object[] emptyArgs = StringTable.noArgs();
                    Method emptyFactory = StringTable.getMethod(652183249034306214L, key);
                    Object emptyList;
                    try {
                      emptyList = emptyFactory.invoke(null, emptyArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object[] listArgs = StringTable.args(listKey, query, accountId, queryMode, emptyList);
                    Method listLoader = StringTable.getMethod(726859883612732052L, key);
                    Object loader = queryOwner;
                    Object loaded;
                    try {
                      loaded = listLoader.invoke(loader, listArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    Object[] resultArgs = StringTable.noArgs();
                    Method resultGetter = StringTable.getMethod(727533659099280677L, key);
                    try {
                      assets = (List) resultGetter.invoke(loaded, resultArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                  }
                  catch (Throwable problem) {
                    fault = problem;
                    break scan;
                  }
                }
                List candidates;
                Predicate combinedFilter;
                combine:
                {
                  Throwable problem;
                  merge:
                  {
                    skip:
                    {
                      InvocationTargetException issue;
                      unwrap:
                      {
                        Object validity;
                        cast:
                        {
                          try {
                            candidates = assets;
                            try {
                              validity = asset;
                              if (key < 0L) {
                                break cast;
                              }
                              if (!bypassed) {
                                if (validity == null) {
                                  break skip;
                                }
                                validity = asset;
                              }
                            }
                            catch (Throwable cause) {
                              throw asThrowable(cause);
                            }
                          }
                          catch (Throwable cause) {
                            fault = cause;
                            break scan;
                          }
                          try {
                            try {
                              Object[] revalidateArgs = StringTable.args(validKey, true);
                              Method revalidate = StringTable.getMethod(727792647819258597L, key);
                              Object validityTarget = validity;
                              try {
                                validity = revalidate.invoke(validityTarget, revalidateArgs);
                              }
                              catch (InvocationTargetException invocation) {
                                issue = invocation;
                                break unwrap;
                              }
                            }
                            catch (Throwable cause) {
                              problem = cause;
                              break merge;
                            }
                          }
                          catch (Throwable cause) {
                            fault = cause;
                            break scan;
                          }
                        }
                        try {
                          try {
                            boolean revalidated;
                            try {
                              if (false) {
                                throw (InvocationTargetException) null;
                              }
                              revalidated = (Boolean) validity;
                            }
                            catch (InvocationTargetException invocation) {
                              issue = invocation;
                              break unwrap;
                            }
                            if (revalidated) {
                              break skip;
                            }
                          }
                          catch (Throwable cause) {
                            problem = cause;
                            break merge;
                          }
                          combinedFilter = (Predicate<LicensedAsset>) entry -> {
                            try {
                              long lambdaKey = 133935254827223L;
                              long lambdaValidKey = lambdaKey ^ 0x4d2ca64dedd3L;
                              boolean lambdaStrict = Flags.isStrict();
                              boolean accepted;
                              compare:
                              {
                                verdict:
                                {
                                  MatchException escalated;
                                  try {
                                    Object[] entryValidArgs = StringTable.args(lambdaValidKey, false);
                                    Method entryValidCheck = StringTable.getMethod(8241796285439152796L, lambdaKey);
                                    try {
                                      accepted = (Boolean) entryValidCheck.invoke(entry, entryValidArgs);
                                    }
                                    catch (InvocationTargetException invocation) {
                                      throw invocation.getTargetException();
                                    }
                                    if (!lambdaStrict) {
                                      break verdict;
                                    }
                                    if (accepted) {
                                      break compare;
                                    }
                                  }
                                  catch (MatchException relayed) {
                                    try {
                                      throw asThrowable(relayed);
                                    }
                                    catch (MatchException wrapped) {
                                      escalated = wrapped;
                                      throw asThrowable(escalated);
                                    }
                                  }
                                  try {
                                    Object[] filterArgs = StringTable.args(entry);
                                    Method filterTest = StringTable.getMethod(8177348636669282214L, lambdaKey);
                                    try {
                                      accepted = (Boolean) filterTest.invoke(baseFilter, filterArgs);
                                      break verdict;
                                    }
                                    catch (InvocationTargetException invocation) {
                                      throw invocation.getTargetException();
                                    }
                                  }
                                  catch (MatchException relayed) {
                                    escalated = relayed;
                                  }
                                  throw asThrowable(escalated);
                                }
                                try {
                                  if (!lambdaStrict) {
                                    return accepted;
                                  }
                                  if (accepted) {
                                    return true;
                                  }
                                }
                                catch (MatchException escalated) {
                                  throw asThrowable(escalated);
                                }
                              }
                              accepted = false;
                              return accepted;
                            }
                            catch (Throwable undeclared) {
                              throw rethrow(undeclared);
                            }
                          };
                          break combine;
                        }
                        catch (Throwable cause) {
                          fault = cause;
                          break scan;
                        }
                      }
                      try {
                        try {
                          throw issue.getTargetException();
                        }
                        catch (Throwable cause) {
                          problem = cause;
                          break merge;
                        }
                      }
                      catch (Throwable cause) {
                        fault = cause;
                        break scan;
                      }
                    }
                    try {
                      try {
                        combinedFilter = baseFilter;
                        break combine;
                      }
                      catch (Throwable issue) {
                        problem = issue;
                      }
                    }
                    catch (Throwable issue) {
                      fault = issue;
                      break scan;
                    }
                  }
                  try {
                    throw asThrowable(problem);
                  }
                  catch (Throwable issue) {
                    fault = issue;
                    break scan;
                  }
                }
                Throwable problem;
                narrow:
                {
                  try {
                    Predicate finalFilter = combinedFilter;
                    Object[] filterCheckArgs = StringTable.args(finalFilter);
                    Method filterCheck = StringTable.getMethod(733796930276171975L, key);
                    try {
                      filterCheck.invoke(null, filterCheckArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    List matching = ContainerUtil.filter(candidates, item -> finalFilter.test(item));
                    LicensedAsset chosen;
                    single:
                    {
                      Object probeValue;
                      first:
                      {
                        try {
                          probeValue = matching;
                          InvocationTargetException issue;
                          count:
                          {
                            if (key >= 0L) {
                              if (bypassed) {
                                break first;
                              }
                              try {
                                Object[] sizeArgs = StringTable.noArgs();
                                Method sizeGetter = StringTable.getMethod(758948030014269629L, key);
                                Object sizeTarget = probeValue;
                                try {
                                  probeValue = sizeGetter.invoke(sizeTarget, sizeArgs);
                                }
                                catch (InvocationTargetException invocation) {
                                  issue = invocation;
                                  break count;
                                }
                              }
                              catch (Throwable cause) {
                                problem = cause;
                                break narrow;
                              }
                            }
                            try {
                              int size;
                              try {
                                if (false) {
                                  throw (InvocationTargetException) null;
                                }
                                size = (Integer) probeValue;
                              }
                              catch (InvocationTargetException invocation) {
                                issue = invocation;
                                break count;
                              }
                              if (size == 1) {
                                Object[] firstArgs = StringTable.args(0);
                                Method firstGetter = StringTable.getMethod(759902862321352269L, key);
                                try {
                                  probeValue = (Object) firstGetter.invoke(matching, firstArgs);
                                  break first;
                                }
                                catch (InvocationTargetException invocation) {
                                  throw invocation.getTargetException();
                                }
                              }
                              chosen = null;
                              break single;
                            }
                            catch (Throwable cause) {
                              problem = cause;
                              break narrow;
                            }
                          }
                          try {
                            throw issue.getTargetException();
                          }
                          catch (Throwable cause) {
                            problem = cause;
                            break narrow;
                          }
                        }
                        catch (Throwable issue) {
                          try {
                            throw asThrowable(issue);
                          }
                          catch (Throwable cause) {
                            problem = cause;
                            break narrow;
                          }
                        }
                      }
                      chosen = (LicensedAsset) probeValue;
                    }
                    LicensedAsset selected = chosen;
                    if (selected != null) {
                      asset = selected;
                      Object[] selectArgs = StringTable.args((char) selectHigh, selectMid,
                                                             (char) selectLow, selected);
                      Method applySelection = StringTable.getMethod(726819053471342852L, key);
                      try {
                        applySelection.invoke(this, selectArgs);
                      }
                      catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                      }
                    }
                    break probe;
                  }
                  catch (Throwable issue) {
                    fault = issue;
                    break scan;
                  }
                }
                try {
                  throw asThrowable(problem);
                }
                catch (Throwable issue) {
                  fault = issue;
                }
              }
              ((Logger) StringTable.getField(727025902467664255L, key).get(null))
                .info(fault.getMessage());
            }
            target = this;
          }
          Object[] bindArgs = StringTable.args(asset, bindKey);
          Method bind = StringTable.getMethod(675916281855835647L, key);
          ProjectSession bindTarget = target;
          try {
            bind.invoke(bindTarget, bindArgs);
            return;
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        try {
          throw asThrowable(failure);
        }
        catch (Throwable fault) {
          error = fault;
        }
      }
      throw asThrowable(error);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void reset(int keyHigh, int keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long sourceKey = key ^ 0x4f60b4ad8688L;
      long applyKey = key ^ 0x99adcebe4bL;
      int applyHigh = (int) (applyKey >>> 48);
      int applyMid = (int) (applyKey << 16 >>> 32);
      int applyLow = (int) (applyKey << 48 >>> 48);
      long bindKey = key ^ 0x5a0ab68e7d68L;
      Object flag = StringTable.getField(-1965945880478932923L, key).get(this);
      Object[] flagArgs = StringTable.args(false);
      Method setFlag = StringTable.getMethod(-1764716337767463980L, key);
      try {
        setFlag.invoke(flag, flagArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object sourceOwner = StringTable.getField(-1735266375548685900L, key).get(this);
      Object[] sourceArgs = StringTable.args(sourceKey);
      Method sourceGetter = StringTable.getMethod(-1768458273042580553L, key);
      Object source;
      try {
        source = sourceGetter.invoke(sourceOwner, sourceArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] applyArgs = StringTable.args((char) applyHigh, applyMid, source, (char) applyLow);
      Method apply = StringTable.getMethod(-1963892235456529531L, key);
      try {
        apply.invoke(this, applyArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] bindArgs = StringTable.args(null, bindKey);
      Method bind = StringTable.getMethod(-1743137876258483375L, key);
      try {
        bind.invoke(this, bindArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Nullable
  public static LicensedAsset loadStoredRecord(ActionContext context, Date validity, Date invalidTime, long key) {
    try {
      long storeKey = key ^ 0x646f5f168de7L;
      int storeHigh = (int) (storeKey >>> 48);
      int storeMid = (int) (storeKey << 16 >>> 32);
      int storeLow = (int) (storeKey << 48 >>> 48);
      long codeKey = key ^ 0x70b0be6e2d4aL;
      long recordKey = key ^ 0x6b80a3bb313dL;
      boolean strict = Flags.isStrict();
      try {
        Object[] nameArgs = StringTable.args((char) storeHigh, storeMid, (char) storeLow, context);
        Method nameBuilder = StringTable.getMethod(732368558527687424L, key);
        String prefsName;
        try {
          prefsName = (String) nameBuilder.invoke(null, nameArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        byte[] byteArray = Prefs.getByteArray(prefsName, null);
        if (byteArray != null) {
          Properties properties = new Properties();
          Object[] loadArgs = StringTable.args(new InflaterInputStream(new ByteArrayInputStream(byteArray)));
          Method load = StringTable.getMethod(732292032450203763L, key);
          try {
            load.invoke(properties, loadArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          Object[] firstArgs = StringTable.args(decodeString(426894990 - 13706, -426894990 - -9479, (int) key),
                                                null);
          Method firstReader = StringTable.getMethod(732180457866456717L, key);
          String firstValue;
          try {
            firstValue = (String) firstReader.invoke(properties, firstArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          String secondValue;
          body:
          {
            check:
            {
              try {
                secondValue = firstValue;
                if (!strict) {
                  break body;
                }
                if (secondValue != null) {
                  break check;
                }
              }
              catch (Throwable error) {
                throw asThrowable(error);
              }
              Logger logger = (Logger) StringTable.getField(733235870488119621L, key)
                .get(null);
              Object[] codeArgs = StringTable.args(codeKey);
              Method codeGetter = StringTable.getMethod(711593793064152933L, key);
              String code;
              try {
                code = (String) codeGetter.invoke(context, codeArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              logger.info(decodeString(426894990 - 13705, -426894990 - -3417, (int) key) + code
                          + decodeString(426894990 - 13704, 426894990 - 9102, (int) key));
              return null;
            }
            Object[] secondArgs = StringTable.args(decodeString(426894990 - 13703, -426894990 - -24042,
                                                                (int) key), null);
            Method secondReader = StringTable.getMethod(732180457866456717L, key);
            try {
              secondValue = (String) secondReader.invoke(properties, secondArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          String encoded = secondValue;
          Object value;
          InvocationTargetException pending;
          guard:
          {
            handle:
            {
              resolve:
              {
                try {
                  value = encoded;
                  if (key < 0L) {
                    break guard;
                  }
                  if (!strict) {
                    break handle;
                  }
                  if (value != null) {
                    break resolve;
                  }
                }
                catch (Throwable failure) {
                  throw asThrowable(failure);
                }
                Logger logger = (Logger) StringTable.getField(733235870488119621L, key)
                  .get(null);
                Object[] codeArgs = StringTable.args(codeKey);
                Method codeGetter = StringTable.getMethod(711593793064152933L, key);
                String code;
                try {
                  code = (String) codeGetter.invoke(context, codeArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                logger.info(decodeString(426894990 - 13702, -426894990 - -9060, (int) key) + code
                            + decodeString(426894990 - 13701, 426894990 - 5644, (int) key));
                return null;
              }
              Object[] thirdArgs = StringTable.args(decodeString(426894990 - 13700, -426894990 - 2523,
                                                                 (int) key), null);
              Method thirdReader = StringTable.getMethod(732180457866456717L, key);
              try {
                value = (String) thirdReader.invoke(properties, thirdArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
            }
            Object[] buildArgs = StringTable.args(value, firstValue, context, recordKey, validity, invalidTime,
                                                  new EncodedAsset(encoded));
            Method build = StringTable.getMethod(732523592308119872L, key);
            try {
              value = build.invoke(null, buildArgs);
            }
            catch (InvocationTargetException invocation) {
              pending = invocation;
              throw pending.getTargetException();
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            return (LicensedAsset) value;
          }
          catch (InvocationTargetException invocation) {
            pending = invocation;
          }
          throw pending.getTargetException();
        }
        return null;
      }
      catch (Throwable error) {
        Logger logger = (Logger) StringTable.getField(733235870488119621L, key).get(null);
        Object[] codeArgs = StringTable.args(codeKey);
        Method codeGetter = StringTable.getMethod(711593793064152933L, key);
        String code;
        try {
          code = (String) codeGetter.invoke(context, codeArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        String message = error.getMessage();
        logger.info(decodeString(426894990 - 13699, -426894990 - -1055, (int) key) + code
                    + decodeString(426894990 - 13698, 426894990 - 18163, (int) key) + message);
        return null;
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private synchronized long readLongOrZero(char keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long sourceKey = key ^ 0x16906a94a089L;
      long nameKey = key ^ 0x5e4e1f4337b3L;
      Object owner = StringTable.getField(-4473691141559773259L, key).get(this);
      Object[] sourceArgs = StringTable.args(sourceKey);
      Method sourceGetter = StringTable.getMethod(-4506848259615285834L, key);
      Object source;
      try {
        source = sourceGetter.invoke(owner, sourceArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] nameArgs = StringTable.args(source, nameKey);
      Method nameBuilder = StringTable.getMethod(-4413987066710898517L, key);
      String name;
      try {
        name = (String) nameBuilder.invoke(null, nameArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return Prefs.getLong(name, 0L);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private synchronized long readLongOrDefault(long key) {
    try {
      long sourceKey = key ^ 0x5eb92587d4cbL;
      long nameKey = key ^ 0x2181e578dacL;
      Object owner = StringTable.getField(-5357021082428120073L, key).get(this);
      Object[] sourceArgs = StringTable.args(sourceKey);
      Method sourceGetter = StringTable.getMethod(-5389052509319304716L, key);
      Object source;
      try {
        source = sourceGetter.invoke(owner, sourceArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] nameArgs = StringTable.args(source, nameKey);
      Method nameBuilder = StringTable.getMethod(-5261197211628295570L, key);
      String name;
      try {
        name = (String) nameBuilder.invoke(null, nameArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return Prefs.getLong(name, StringTable.getField(-5261838107295553787L, key).getLong(null));
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private synchronized long readLongOrUnset(long key) {
    try {
      long sourceKey = key ^ 0x3348150fe0f0L;
      long nameKey = key ^ 0x544afe8f7077L;
      Object owner = StringTable.getField(-9109827375887034420L, key).get(this);
      Object[] sourceArgs = StringTable.args(sourceKey);
      Method sourceGetter = StringTable.getMethod(-9147566505598100017L, key);
      Object source;
      try {
        source = sourceGetter.invoke(owner, sourceArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] nameArgs = StringTable.args(source, nameKey);
      Method nameBuilder = StringTable.getMethod(-9022985373805994771L, key);
      String name;
      try {
        name = (String) nameBuilder.invoke(null, nameArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return Prefs.getLong(name, -1L);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private synchronized void saveOrRemoveLong(long value, long secondaryValue, long key) {
    try {
      long sourceKey = key ^ 0x29aa2e110f6aL;
      long firstNameKey = key ^ 0x750b15c1560dL;
      long secondNameKey = key ^ 0x4ea8c5919fedL;
      boolean bypass = Flags.isBypassed();
      Object target;
      body:
      {
        long argument;
        MatchException error;
        check:
        {
          guard:
          {
            MatchException failure;
            handle:
            {
              try {
                Object owner = StringTable.getField(7929007871533070422L, key).get(this);
                Object[] sourceArgs = StringTable.args(sourceKey);
                Method sourceGetter = StringTable.getMethod(7968919810049225301L, key);
                Object source;
                try {
                  source = sourceGetter.invoke(owner, sourceArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] nameArgs = StringTable.args(source, firstNameKey);
                Method nameBuilder = StringTable.getMethod(7880470392769901007L, key);
                try {
                  target = (String) nameBuilder.invoke(null, nameArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                if (bypass) {
                  break body;
                }
                argument = value;
                if (key <= 0L) {
                  break check;
                }
                Prefs.putLong((String) target, argument);
                if (secondaryValue <= 0L) {
                  break guard;
                }
              }
              catch (MatchException fault) {
                try {
                  throw asThrowable(fault);
                }
                catch (MatchException problem) {
                  failure = problem;
                  break handle;
                }
              }
              try {
                try {
                  Object owner = StringTable.getField(7929007871533070422L, key).get(this);
                  Object[] sourceArgs = StringTable.args(sourceKey);
                  Method sourceGetter = StringTable.getMethod(7968919810049225301L, key);
                  Object source;
                  try {
                    source = sourceGetter.invoke(owner, sourceArgs);
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  Object[] nameArgs = StringTable.args(source, secondNameKey);
                  Method nameBuilder = StringTable.getMethod(7880719327725450103L, key);
                  String secondName;
                  try {
                    secondName = (String) nameBuilder.invoke(null, nameArgs);
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  Prefs.putLong(secondName, secondaryValue);
                  if (bypass) {
                    break guard;
                  }
                  return;
                }
                catch (MatchException fault) {
                  failure = fault;
                }
              }
              catch (MatchException fault) {
                error = fault;
                throw asThrowable(error);
              }
            }
            try {
              throw asThrowable(failure);
            }
            catch (MatchException fault) {
              error = fault;
              throw asThrowable(error);
            }
          }
          try {
            target = StringTable.getField(7929007871533070422L, key).get(this);
            argument = sourceKey;
          }
          catch (MatchException failure) {
            error = failure;
            throw asThrowable(error);
          }
        }
        try {
          Object[] sourceArgs = StringTable.args(argument);
          Method sourceGetter = StringTable.getMethod(7968919810049225301L, key);
          Object owner = target;
          Object source;
          try {
            source = sourceGetter.invoke(owner, sourceArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          Object[] nameArgs = StringTable.args(source, secondNameKey);
          Method nameBuilder = StringTable.getMethod(7880719327725450103L, key);
          try {
            target = (String) nameBuilder.invoke(null, nameArgs);
            break body;
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
        }
        catch (MatchException failure) {
          error = failure;
        }
        throw asThrowable(error);
      }
      Prefs.remove((String) target);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private synchronized void storeLong(long value, long key) {
    try {
      long sourceKey = key ^ 0x5c60c0a80c31L;
      long nameKey = key ^ 0x14beb57f9b0bL;
      Object owner = StringTable.getField(7877371259572992781L, key).get(this);
      Object[] sourceArgs = StringTable.args(sourceKey);
      Method sourceGetter = StringTable.getMethod(7911768543681032462L, key);
      Object source;
      try {
        source = sourceGetter.invoke(owner, sourceArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Object[] nameArgs = StringTable.args(source, nameKey);
      Method nameBuilder = StringTable.getMethod(7928047105665131539L, key);
      String name;
      try {
        name = (String) nameBuilder.invoke(null, nameArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Prefs.putLong(name, value);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void clearStored(char keyHigh, int keyMid, ActionContext context, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long firstKey = key ^ 0x7276cb4aff9L;
      long secondKey = key ^ 0x3f13235dd38L;
      int secondHigh = (int) (secondKey >>> 48);
      int secondMid = (int) (secondKey << 16 >>> 32);
      int secondLow = (int) (secondKey << 48 >>> 48);
      long thirdKey = key ^ 0x135822b361a4L;
      long resetKey = key ^ 0x30cc23c7164bL;
      Object[] firstArgs = StringTable.args(context, firstKey);
      Method firstNameBuilder = StringTable.getMethod(6553871395199176929L, key);
      String firstName;
      try {
        firstName = (String) firstNameBuilder.invoke(null, firstArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Prefs.remove(firstName);
      Object[] secondArgs = StringTable.args((char) secondHigh, secondMid, (char) secondLow, context);
      Method secondNameBuilder = StringTable.getMethod(6554570123365481439L, key);
      String secondName;
      try {
        secondName = (String) secondNameBuilder.invoke(null, secondArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Prefs.remove(secondName);
      Object[] thirdArgs = StringTable.args(context, thirdKey);
      Method thirdNameBuilder = StringTable.getMethod(6553977994425812582L, key);
      String thirdName;
      try {
        thirdName = (String) thirdNameBuilder.invoke(null, thirdArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      Prefs.remove(thirdName);
      Object owner = StringTable.getField(6556482641446162969L, key).get(this);
      Object[] resetArgs = StringTable.args(resetKey);
      Method resetter = StringTable.getMethod(6554131009061123251L, key);
      try {
        resetter.invoke(owner, resetArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String prefsKey(char keyHigh, int keyMid, char keyLow, ActionContext context) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] codeArgs = StringTable.args(key ^ 0x14dfe178a0adL);
      Method codeGetter = StringTable.getMethod(-8933045272051670398L, key);
      String code;
      try {
        code = (String) codeGetter.invoke(context, codeArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return decodeString(1181202840 - 31918, 1181202840 - (char) -24620, (int) key) + code;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String primaryPrefsKey(ActionContext context, long key) {
    try {
      long baseKey = key ^ 0x4d65e8172c1L;
      Object[] baseArgs = StringTable.args((char) (int) (baseKey >>> 48), (int) (baseKey << 16 >>> 32),
                                           (char) (int) (baseKey << 48 >>> 48), context);
      Method baseBuilder = StringTable.getMethod(-788264161675914202L, key);
      String base;
      try {
        base = (String) baseBuilder.invoke(null, baseArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return base + decodeString(417720090 + 26382, 417720090 + (char) -31585, (int) key);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String secondaryPrefsKey(ActionContext context, long key) {
    try {
      long baseKey = key ^ 0x10a91086bc9cL;
      Object[] baseArgs = StringTable.args((char) (int) (baseKey >>> 48), (int) (baseKey << 16 >>> 32),
                                           (char) (int) (baseKey << 48 >>> 48), context);
      Method baseBuilder = StringTable.getMethod(4274639063587560059L, key);
      String base;
      try {
        base = (String) baseBuilder.invoke(null, baseArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return base + decodeString(1457629470 - 10410, 1457629470 + 17466, (int) key);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String tertiaryPrefsKey(ActionContext context, long key) {
    try {
      long baseKey = key ^ 0x2b0ac0d6757cL;
      Object[] baseArgs = StringTable.args((char) (int) (baseKey >>> 48), (int) (baseKey << 16 >>> 32),
                                           (char) (int) (baseKey << 48 >>> 48), context);
      Method baseBuilder = StringTable.getMethod(-958516616395107429L, key);
      String base;
      try {
        base = (String) baseBuilder.invoke(null, baseArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return base + decodeString(-2035254960 - -(char) -12229, -2035254960 - -(char) -30518, (int) key);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public LicensedAsset getCurrentRecord(long key) {
    try {
      Object holder = StringTable.getField(-8041476485940382551L, key).get(this);
      Object[] getArgs = StringTable.noArgs();
      Method getter = StringTable.getMethod(-7803416868311134935L, key);
      Object value;
      try {
        value = getter.invoke(holder, getArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      return (LicensedAsset) value;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void bindRecord(ActionResult result, long key) {
    try {
      long clearKey = key ^ 0x35e15541367bL;
      boolean bypass = Flags.isBypassed();
      ProjectSession target;
      body:
      {
        MatchException error;
        try {
          target = this;
          if (bypass) {
            break body;
          }
          Object holder = StringTable.getField(-7362890614269018850L, key).get(target);
          Object[] setArgs = StringTable.args((LicensedAsset) result);
          Method set = StringTable.getMethod(-7304061686391214748L, key);
          try {
            set.invoke(holder, setArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          if (result != null) {
            return;
          }
        }
        catch (MatchException failure) {
          try {
            throw asThrowable(failure);
          }
          catch (MatchException fault) {
            error = fault;
            throw asThrowable(error);
          }
        }
        try {
          target = this;
          break body;
        }
        catch (MatchException failure) {
          error = failure;
        }
        throw asThrowable(error);
      }
      Object[] clearArgs = StringTable.args(clearKey);
      Method clear = StringTable.getMethod(-7362926438695255354L, key);
      ProjectSession clearTarget = target;
      try {
        clear.invoke(clearTarget, clearArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  public List getPendingItems(long key) {
    try {
      return (List) StringTable.getField(-5756284759401609041L, key).get(this);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void onTimer(long key) {
    try {
      Object[] timerArgs = StringTable.args(key ^ 0x1b7e3f896e72L);
      Method handler = StringTable.getMethod(-4478671545095120177L, key);
      try {
        handler.invoke(this, timerArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void cancelScheduled(long key) {
    try {
      boolean bypass = Flags.isBypassed();
      ScheduledFuture task = (ScheduledFuture) StringTable.getField(-5788983321945548480L, key)
        .get(this);
      boolean bypassed = bypass;
      ScheduledFuture current;
      boolean interrupt;
      body:
      {
        check:
        {
          MatchException error;
          try {
            current = task;
            interrupt = bypassed;
            if (key < 0L) {
              break body;
            }
            if (interrupt) {
              break check;
            }
            if (current == null) {
              return;
            }
          }
          catch (MatchException failure) {
            try {
              throw asThrowable(failure);
            }
            catch (MatchException fault) {
              error = fault;
              throw asThrowable(error);
            }
          }
          try {
            StringTable.getField(-5788983321945548480L, key).set(this, null);
            current = task;
            break check;
          }
          catch (MatchException failure) {
            error = failure;
          }
          throw asThrowable(error);
        }
        interrupt = true;
      }
      Object[] cancelArgs = StringTable.args(interrupt);
      Method cancel = StringTable.getMethod(-6011760491144911900L, key);
      ScheduledFuture cancelTarget = current;
      try {
        cancel.invoke(cancelTarget, cancelArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void touch(char subIdLow, int subIdHigh, boolean firstTime, char channelIndex) {
    try {
      long key = (long) subIdLow << 48 | (long) subIdHigh << 32 >>> 16 | (long) channelIndex << 48 >>> 48;
      long readKey = key ^ 0x266e3669f55L;
      long storeKey = key ^ 0x5e2dad6a208dL;
      long scheduleKey = key ^ 0x6cdf5c28f44cL;
      int scheduleHigh = (int) (scheduleKey >>> 48);
      int scheduleMid = (int) (scheduleKey << 16 >>> 32);
      int scheduleLow = (int) (scheduleKey << 48 >>> 48);
      boolean strict = Flags.isStrict();
      MatchException error;
      body:
      {
        check:
        {
          MatchException failure;
          try {
            if (!strict) {
              break check;
            }
            if (!firstTime) {
              break body;
            }
          }
          catch (MatchException fault) {
            try {
              throw asThrowable(fault);
            }
            catch (MatchException problem) {
              failure = problem;
              throw asThrowable(failure);
            }
          }
          try {
            Object[] readArgs = StringTable.args(readKey);
            Method reader = StringTable.getMethod(3014698694742834780L, key);
            long lastValue;
            try {
              lastValue = (Long) reader.invoke(this, readArgs);
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            Object[] storeArgs = StringTable.args(1L, lastValue, storeKey);
            Method store = StringTable.getMethod(3003725199452615673L, key);
            try {
              store.invoke(this, storeArgs);
              break check;
            }
            catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          }
          catch (MatchException fault) {
            failure = fault;
          }
          throw asThrowable(failure);
        }
        try {
          if (strict) {
            return;
          }
        }
        catch (MatchException failure) {
          error = failure;
          throw asThrowable(error);
        }
      }
      try {
        Object[] readArgs = StringTable.args(readKey);
        Method reader = StringTable.getMethod(3014698694742834780L, key);
        long lastValue;
        try {
          lastValue = (Long) reader.invoke(this, readArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object[] scheduleArgs = StringTable.args((char) scheduleHigh, lastValue, scheduleMid, (char) scheduleLow);
        Method schedule = StringTable.getMethod(3002529095959683463L, key);
        try {
          schedule.invoke(this, scheduleArgs);
          return;
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
      }
      catch (MatchException failure) {
        error = failure;
      }
      throw asThrowable(error);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void scheduleRetry(char server, long expectingId, int encoderId, char backup) {
    try {
      long key = (long) server << 48 | (long) encoderId << 32 >>> 16 | (long) backup << 48 >>> 48;
      long scheduleKey = key ^ 0x32f2f142d4c1L;
      boolean bypass = Flags.isBypassed();
      long delay;
      body:
      {
        check:
        {
          long candidate;
          guard:
          {
            int state;
            handle:
            {
              Throwable error;
              resolve:
              {
                Throwable failure;
                try {
                  state = StringTable.getField(-2458208140947908201L, key).getBoolean(this)
                          ? 1 : 0;
                  if (bypass) {
                    break handle;
                  }
                  try {
                    if (state != 0) {
                      try {
                        candidate = expectingId;
                        if (!bypass) {
                          state = candidate < 0L ? -1 : candidate == 0L ? 0 : 1;
                          break handle;
                        }
                        break guard;
                      }
                      catch (Throwable fault) {
                        error = fault;
                        break resolve;
                      }
                    }
                    break check;
                  }
                  catch (Throwable fault) {
                    failure = fault;
                  }
                }
                catch (Throwable fault) {
                  try {
                    throw asThrowable(fault);
                  }
                  catch (Throwable problem) {
                    failure = problem;
                  }
                }
                try {
                  throw asThrowable(failure);
                }
                catch (Throwable fault) {
                  error = fault;
                }
              }
              throw asThrowable(error);
            }
            candidate = state <= 0 ? StringTable.getField(-2458019098978251748L, key).getLong(null) : expectingId;
          }
          delay = candidate;
          if (server < '\0') {
            return;
          }
          if (!bypass) {
            break body;
          }
        }
        TimeUnit unit = TimeUnit.MINUTES;
        Object[] convertArgs = StringTable.args(5L);
        Method convert = StringTable.getMethod(-2438991819384114315L, key);
        long cap;
        try {
          cap = (Long) convert.invoke(unit, convertArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        try {
          Object[] propertyArgs = StringTable.args(decodeString(-134739960 - -24279, 134739960 + 557, (int) key));
          Method propertyReader = StringTable.getMethod(-2408478333676953581L, key);
          String override;
          try {
            override = (String) propertyReader.invoke(null, propertyArgs);
          }
          catch (InvocationTargetException invocation) {
            throw invocation.getTargetException();
          }
          cap = Math.min(Long.parseLong(override), cap);
        }
        catch (Throwable ignored) {
        }
        delay = cap;
      }
      Object[] scheduleArgs = StringTable.args(delay, expectingId, scheduleKey);
      Method schedule = StringTable.getMethod(-2458106708826011723L, key);
      try {
        schedule.invoke(this, scheduleArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private void scheduleTask(long key, long nextDueInMillis, long timerKey) {
    try {
      long cancelKey = timerKey ^ 0x22793ce9a688L;
      boolean bypass = Flags.isBypassed();
      Object[] cancelArgs = StringTable.args(cancelKey);
      Method cancel = StringTable.getMethod(658289647986954805L, timerKey);
      boolean bypassed;
      try {
        cancel.invoke(this, cancelArgs);
        bypassed = bypass;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      ScheduledExecutorService appScheduledExecutorService;
      Runnable runnable;
      long period;
      body:
      {
        MatchException error;
        try {
          appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
          runnable = () -> {
            long lambdaKey = 83222448600135L;
            long sessionKey = lambdaKey ^ 0x2cb8d523e698L;
            long retryKey = lambdaKey ^ 0x2790b47bab1dL;
            int retryHigh = (int) (retryKey >>> 48);
            int retryMid = (int) (retryKey << 16 >>> 32);
            int retryLow = (int) (retryKey << 48 >>> 48);
            boolean lambdaBypass = Flags.isBypassed();
            try {
              Object[] recordArgs = StringTable.args(sessionKey);
              Method recordGetter = StringTable.getMethod(8491005289501753721L, lambdaKey);
              LicensedAsset record;
              try {
                record = (LicensedAsset) recordGetter.invoke(this, recordArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              LicensedAsset session = record;
              if (session != null) {
                Application application = ApplicationManager.getApplication();
                Throwable problem;
                check:
                {
                  Application target;
                  try {
                    target = application;
                    if (!lambdaBypass) {
                      if (target == null) {
                        break check;
                      }
                      target = application;
                    }
                  }
                  catch (Throwable issue) {
                    throw asThrowable(issue);
                  }
                  try {
                    Object[] laterArgs = StringTable.args((Runnable) () -> {
                      try {
                        long innerKey = 106020392099473L;
                        long taskKey = innerKey ^ 0x3f106b844cc6L;
                        long runKey = innerKey ^ 0x7ffc26eb8cb3L;
                        int runHigh = (int) (runKey >>> 48);
                        int runMid = (int) (runKey << 16 >>> 32);
                        int runLow = (int) (runKey << 48 >>> 48);
                        DeferredTask task = new DeferredTask(taskKey, this, session, nextDueInMillis);
                        Object[] runArgs = StringTable.args((char) runHigh, runMid,
                                                            (char) runLow);
                        Method run = StringTable.getMethod(6652293712055388707L,
                                                           innerKey);
                        try {
                          run.invoke(task, runArgs);
                          return;
                        }
                        catch (InvocationTargetException invocation) {
                          throw invocation.getTargetException();
                        }
                      }
                      catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                      }
                    });
                    Method submit = StringTable.getMethod(8573630253647902067L, lambdaKey);
                    Application submitTarget = target;
                    try {
                      submit.invoke(submitTarget, laterArgs);
                    }
                    catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    if (!lambdaBypass) {
                      return;
                    }
                  }
                  catch (Throwable issue) {
                    problem = issue;
                    throw asThrowable(problem);
                  }
                }
                try {
                  Object[] retryArgs = StringTable.args((char) retryHigh, nextDueInMillis, retryMid, (char) retryLow);
                  Method retry = StringTable.getMethod(8573282496586776278L, lambdaKey);
                  try {
                    retry.invoke(this, retryArgs);
                    return;
                  }
                  catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                }
                catch (Throwable issue) {
                  problem = issue;
                }
                throw asThrowable(problem);
              }
            }
            catch (Throwable ignored) {
            }
          };
          period = nextDueInMillis;
          if (bypassed) {
            break body;
          }
        }
        catch (MatchException failure) {
          try {
            throw asThrowable(failure);
          }
          catch (MatchException fault) {
            error = fault;
            throw asThrowable(error);
          }
        }
        try {
          period = period <= 0L ? StringTable.getField(658209810709502173L, timerKey).getLong(null) : nextDueInMillis;
          break body;
        }
        catch (MatchException failure) {
          error = failure;
        }
        throw asThrowable(error);
      }
      Object[] scheduleArgs = StringTable.args(runnable, key, period, TimeUnit.MILLISECONDS);
      Method schedule = StringTable.getMethod(748467670533481100L, timerKey);
      Object future;
      try {
        future = schedule.invoke(appScheduledExecutorService, scheduleArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
      StringTable.getField(657881985740439496L, timerKey).set(this, future);
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private boolean processPending(long key) {
    try {
      long ownerKey = key ^ 0x38f7fccf1405L;
      long accountKey = key ^ 0x2551f9331d4fL;
      long requestKey = key ^ 0x13264bce97a3L;
      long handleKey = key ^ 0x6fb3431bf1c1L;
      long recordKey = key ^ 0x3ca0df4ef793L;
      long applyKey = key ^ 0x3d65f51ca781L;
      int applyHigh = (int) (applyKey >>> 48);
      int applyMid = (int) (applyKey << 16 >>> 32);
      int applyLow = (int) (applyKey << 48 >>> 48);
      long timestampKey = key ^ 0x59310158d10fL;
      long retryKey = key ^ 0x3788be16ba16L;
      int retryHigh = (int) (retryKey >>> 48);
      int retryMid = (int) (retryKey << 16 >>> 32);
      int retryLow = (int) (retryKey << 48 >>> 48);
      boolean bypass = Flags.isBypassed();
      try {
        Object owner = StringTable.getField(7492711036759444454L, key).get(this);
        Object[] sourceArgs = StringTable.args(ownerKey);
        Method sourceGetter = StringTable.getMethod(7261742098041913271L, key);
        Object source;
        try {
          source = sourceGetter.invoke(owner, sourceArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        Object[] accountArgs = StringTable.args(accountKey);
        Method accountGetter = StringTable.getMethod(7260807857821350749L, key);
        AccountInfo account;
        try {
          account = (AccountInfo) accountGetter.invoke(source, accountArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        body:
        {
          ConnectionException connectionError;
          try {
            if (bypass) {
              break body;
            }
            try {
              Object[] idArgs = StringTable.noArgs();
              Method idGetter = StringTable.getMethod(7267769050728194730L, key);
              String accountId;
              try {
                accountId = (String) idGetter.invoke(account, idArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              if (accountId != null) {
                RequestType requestType = (RequestType) StringTable.getField(7267957748978416090L, key).get(null);
                Object[] listArgs = StringTable.noArgs();
                Method listFactory = StringTable.getMethod(7267889476900584250L, key);
                List items;
                try {
                  items = (List) listFactory.invoke(null, listArgs);
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
                Object[] handleArgs = StringTable.args(handleKey, new TaskRequest(account, requestKey, requestType, items));
                Method handle = StringTable.getMethod(7268082108061301955L, key);
                try {
                  handle.invoke(this, handleArgs);
                  break body;
                }
                catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
                }
              }
              return false;
            }
            catch (ConnectionException connectionFailure) {
              connectionError = connectionFailure;
            }
          }
          catch (ConnectionException connectionFailure) {
            try {
              throw asThrowable(connectionFailure);
            }
            catch (ConnectionException connectionFault) {
              connectionError = connectionFault;
            }
          }
          throw asThrowable(connectionError);
        }
        Object[] recordArgs = StringTable.args(recordKey);
        Method recordGetter = StringTable.getMethod(7267978889251131506L, key);
        LicensedAsset record;
        try {
          record = (LicensedAsset) recordGetter.invoke(this, recordArgs);
        }
        catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        ConnectionException connectionError;
        try {
          boolean bypassed = bypass;
          if (key <= 0L) {
            return bypassed;
          }
          if (bypassed) {
            return true;
          }
          try {
            if (record != null) {
              Object[] applyArgs = StringTable.args((char) applyHigh, applyMid, (char) applyLow, record);
              Method apply = StringTable.getMethod(7490631786149006566L, key);
              try {
                apply.invoke(this, applyArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] timestampArgs = StringTable.args(timestampKey);
              Method timestampReader = StringTable.getMethod(7461346561340256262L, key);
              long timestamp;
              try {
                timestamp = (Long) timestampReader.invoke(this, timestampArgs);
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
              Object[] retryArgs = StringTable.args((char) retryHigh, timestamp, retryMid, (char) retryLow);
              Method retry = StringTable.getMethod(7489903006395002845L, key);
              try {
                retry.invoke(this, retryArgs);
                return true;
              }
              catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
              }
            }
            return false;
          }
          catch (ConnectionException connectionFailure) {
            connectionError = connectionFailure;
          }
        }
        catch (ConnectionException connectionFailure) {
          try {
            throw asThrowable(connectionFailure);
          }
          catch (ConnectionException connectionFault) {
            connectionError = connectionFault;
          }
        }
        throw asThrowable(connectionError);
      }
      catch (ConnectionException | CallCallback ignored) {
      }
      return false;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public ActionResult getResult() {
    try {
      long key = 46471468460728L;
      Object[] recordArgs = StringTable.args(key ^ 0x4d4b92013867L);
      Method recordGetter = StringTable.getMethod(-6113216886225903738L, key);
      try {
        return (LicensedAsset) recordGetter.invoke(this, recordArgs);
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void dispatch(Object object) throws ConnectionException {
    try {
      long key = 10798641287546L;
      Object[] requestArgs = StringTable.args(key ^ 0x3dc9b42705f7L, (TaskRequest) object);
      Method handler = StringTable.getMethod(-8004241989251806987L, key);
      try {
        handler.invoke(this, requestArgs);
        return;
      }
      catch (InvocationTargetException invocation) {
        throw invocation.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static void throwNullArgument(int index) {
    try {
      long key = 38670171698110L;
      boolean bypass = Flags.isBypassed();
      String template;
      body:
      {
        try {
          switch (index) {
            case 1:
              break;
            default:
              template = decodeString(1713871320 - 20383, 1713871320 - 21111, (int) key);
              break body;
          }
        }
        catch (MatchException error) {
          throw asThrowable(error);
        }
        template = decodeString(1713871320 - 20378, 1713871320 - (char) -29024, (int) key);
      }
      int size;
      guard:
      {
        MatchException error;
        try {
          size = index;
          if (bypass) {
            break guard;
          }
          switch (size) {
            case 1:
              size = 2;
              break guard;
            default:
              break;
          }
        }
        catch (MatchException failure) {
          try {
            throw asThrowable(failure);
          }
          catch (MatchException fault) {
            error = fault;
            throw asThrowable(error);
          }
        }
        try {
          size = 3;
          break guard;
        }
        catch (MatchException failure) {
          error = failure;
        }
        throw asThrowable(error);
      }
      Object[] values;
      resolve:
      {
        MatchException error;
        verify:
        {
          MatchException failure;
          branch:
          {
            route:
            {
              MatchException fault;
              select:
              {
                try {
                  values = new Object[size];
                  if (bypass) {
                    break resolve;
                  }
                  switch (index) {
                    case 1:
                      break route;
                    case 2:
                      break verify;
                    default:
                      break;
                  }
                }
                catch (MatchException problem) {
                  try {
                    throw asThrowable(problem);
                  }
                  catch (MatchException issue) {
                    fault = issue;
                    break select;
                  }
                }
                try {
                  try {
                    values[0] = decodeString(1713871320 - 20377, -1713871320 - -18005, (int) key);
                    if (bypass) {
                      break route;
                    }
                    break resolve;
                  }
                  catch (MatchException problem) {
                    fault = problem;
                  }
                }
                catch (MatchException problem) {
                  failure = problem;
                  break branch;
                }
              }
              try {
                throw asThrowable(fault);
              }
              catch (MatchException problem) {
                failure = problem;
                break branch;
              }
            }
            try {
              try {
                values[0] = decodeString(1713871320 - 20380, -1713871320 - -24679, (int) key);
                if (bypass) {
                  break verify;
                }
                break resolve;
              }
              catch (MatchException fault) {
                failure = fault;
              }
            }
            catch (MatchException fault) {
              error = fault;
              throw asThrowable(error);
            }
          }
          try {
            throw asThrowable(failure);
          }
          catch (MatchException fault) {
            error = fault;
            throw asThrowable(error);
          }
        }
        try {
          values[0] = decodeString(1713871320 - 20379, 1713871320 - (char) -30999, (int) key);
          break resolve;
        }
        catch (MatchException failure) {
          error = failure;
        }
        throw asThrowable(error);
      }
      probe:
      {
        MatchException error;
        try {
          switch (index) {
            case 1:
              break;
            default:
              values[1] = decodeString(1713871320 - 20390, 1713871320 - 30108, (int) key);
              if (bypass) {
                break;
              }
              break probe;
          }
        }
        catch (MatchException failure) {
          try {
            throw asThrowable(failure);
          }
          catch (MatchException fault) {
            error = fault;
            throw asThrowable(error);
          }
        }
        try {
          values[1] = decodeString(1713871320 - 20389, 1713871320 - 14772, (int) key);
          break probe;
        }
        catch (MatchException failure) {
          error = failure;
        }
        throw asThrowable(error);
      }
      test:
      {
        MatchException error;
        load:
        {
          MatchException failure;
          apply:
          {
            try {
              switch (index) {
                case 1:
                  break;
                case 2:
                  break load;
                default:
                  values[2] = decodeString(1713871320 - 20392, 1713871320 - (char) -26250, (int) key);
                  if (bypass) {
                    break;
                  }
                  break test;
              }
            }
            catch (MatchException fault) {
              try {
                throw asThrowable(fault);
              }
              catch (MatchException problem) {
                failure = problem;
                break apply;
              }
            }
            try {
              try {
                if (bypass) {
                  break load;
                }
                break test;
              }
              catch (MatchException fault) {
                failure = fault;
              }
            }
            catch (MatchException fault) {
              error = fault;
              throw asThrowable(error);
            }
          }
          try {
            throw asThrowable(failure);
          }
          catch (MatchException fault) {
            error = fault;
            throw asThrowable(error);
          }
        }
        try {
          values[2] = decodeString(1713871320 - 20391, -1713871320 - -15425, (int) key);
          break test;
        }
        catch (MatchException failure) {
          error = failure;
        }
        throw asThrowable(error);
      }
      RuntimeException error;
      filter:
      {
        String message;
        try {
          message = String.format(template, values);
          switch (index) {
            case 1:
              break;
            default:
              error = new IllegalArgumentException(message);
              break filter;
          }
        }
        catch (MatchException failure) {
          throw asThrowable(failure);
        }
        error = new IllegalStateException(message);
      }
      throw error;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static Throwable asThrowable(Throwable error) {
    return error;
  }

  // Decodes the entry of encodedStrings selected by the keys and caches it in decodedStrings.
  private static String decodeString(int key, int length, int prefixLength) {
    int index = (key ^ prefixLength ^ 0xffffb994) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = ProjectSession.encodedStrings[index].toCharArray();
      int by;
      switch (chars[0] & 0xff) {
        case 0: by = 210; break;
        case 1: by = 200; break;
        case 2: by = 181; break;
        case 3: by = 3; break;
        case 4: by = 176; break;
        case 5: by = 34; break;
        case 6: by = 35; break;
        case 7: by = 173; break;
        case 8: by = 83; break;
        case 9: by = 135; break;
        case 10: by = 157; break;
        case 11: by = 142; break;
        case 12: by = 1; break;
        case 13: by = 86; break;
        case 14: by = 128; break;
        case 15: by = 6; break;
        case 16: by = 179; break;
        case 17: by = 130; break;
        case 18: by = 88; break;
        case 19: by = 52; break;
        case 20: by = 10; break;
        case 21: by = 110; break;
        case 22: by = 172; break;
        case 23: by = 133; break;
        case 24: by = 247; break;
        case 25: by = 28; break;
        case 26: by = 162; break;
        case 27: by = 95; break;
        case 28: by = 57; break;
        case 29: by = 248; break;
        case 30: by = 50; break;
        case 31: by = 195; break;
        case 32: by = 53; break;
        case 33: by = 121; break;
        case 34: by = 73; break;
        case 35: by = 241; break;
        case 36: by = 38; break;
        case 37: by = 62; break;
        case 38: by = 170; break;
        case 39: by = 190; break;
        case 40: by = 166; break;
        case 41: by = 39; break;
        case 42: by = 194; break;
        case 43: by = 116; break;
        case 44: by = 49; break;
        case 45: by = 199; break;
        case 46: by = 136; break;
        case 47: by = 112; break;
        case 48: by = 235; break;
        case 49: by = 201; break;
        case 50: by = 126; break;
        case 51: by = 246; break;
        case 52: by = 78; break;
        case 53: by = 44; break;
        case 54: by = 150; break;
        case 55: by = 100; break;
        case 56: by = 175; break;
        case 57: by = 33; break;
        case 58: by = 197; break;
        case 59: by = 71; break;
        case 60: by = 254; break;
        case 61: by = 231; break;
        case 62: by = 233; break;
        case 63: by = 123; break;
        case 64: by = 209; break;
        case 65: by = 132; break;
        case 66: by = 11; break;
        case 67: by = 4; break;
        case 68: by = 117; break;
        case 69: by = 155; break;
        case 70: by = 92; break;
        case 71: by = 113; break;
        case 72: by = 140; break;
        case 73: by = 249; break;
        case 74: by = 37; break;
        case 75: by = 229; break;
        case 76: by = 143; break;
        case 77: by = 25; break;
        case 78: by = 115; break;
        case 79: by = 45; break;
        case 80: by = 152; break;
        case 81: by = 68; break;
        case 82: by = 127; break;
        case 83: by = 21; break;
        case 84: by = 93; break;
        case 85: by = 167; break;
        case 86: by = 144; break;
        case 87: by = 251; break;
        case 88: by = 238; break;
        case 89: by = 13; break;
        case 90: by = 47; break;
        case 91: by = 56; break;
        case 92: by = 208; break;
        case 93: by = 55; break;
        case 94: by = 19; break;
        case 95: by = 70; break;
        case 96: by = 164; break;
        case 97: by = 137; break;
        case 98: by = 90; break;
        case 99: by = 89; break;
        case 100: by = 109; break;
        case 101: by = 76; break;
        case 102: by = 65; break;
        case 103: by = 158; break;
        case 104: by = 221; break;
        case 105: by = 124; break;
        case 106: by = 60; break;
        case 107: by = 138; break;
        case 108: by = 58; break;
        case 109: by = 191; break;
        case 110: by = 163; break;
        case 111: by = 239; break;
        case 112: by = 203; break;
        case 113: by = 224; break;
        case 114: by = 165; break;
        case 115: by = 156; break;
        case 116: by = 27; break;
        case 117: by = 193; break;
        case 118: by = 46; break;
        case 119: by = 119; break;
        case 120: by = 215; break;
        case 121: by = 244; break;
        case 122: by = 180; break;
        case 123: by = 43; break;
        case 124: by = 98; break;
        case 125: by = 230; break;
        case 126: by = 223; break;
        case 127: by = 16; break;
        case 128: by = 212; break;
        case 129: by = 182; break;
        case 130: by = 69; break;
        case 131: by = 178; break;
        case 132: by = 5; break;
        case 133: by = 159; break;
        case 134: by = 174; break;
        case 135: by = 85; break;
        case 136: by = 240; break;
        case 137: by = 146; break;
        case 138: by = 206; break;
        case 139: by = 184; break;
        case 140: by = 77; break;
        case 141: by = 232; break;
        case 142: by = 54; break;
        case 143: by = 183; break;
        case 144: by = 17; break;
        case 145: by = 186; break;
        case 146: by = 243; break;
        case 147: by = 67; break;
        case 148: by = 42; break;
        case 149: by = 30; break;
        case 150: by = 114; break;
        case 151: by = 196; break;
        case 152: by = 245; break;
        case 153: by = 108; break;
        case 154: by = 29; break;
        case 155: by = 36; break;
        case 156: by = 147; break;
        case 157: by = 211; break;
        case 158: by = 64; break;
        case 159: by = 80; break;
        case 160: by = 148; break;
        case 161: by = 220; break;
        case 162: by = 24; break;
        case 163: by = 219; break;
        case 164: by = 20; break;
        case 165: by = 218; break;
        case 166: by = 161; break;
        case 167: by = 94; break;
        case 168: by = 134; break;
        case 169: by = 160; break;
        case 170: by = 139; break;
        case 171: by = 213; break;
        case 172: by = 131; break;
        case 173: by = 14; break;
        case 174: by = 236; break;
        case 175: by = 250; break;
        case 176: by = 120; break;
        case 177: by = 234; break;
        case 178: by = 59; break;
        case 179: by = 106; break;
        case 180: by = 111; break;
        case 181: by = 122; break;
        case 182: by = 40; break;
        case 183: by = 81; break;
        case 184: by = 151; break;
        case 185: by = 8; break;
        case 186: by = 149; break;
        case 187: by = 82; break;
        case 188: by = 237; break;
        case 189: by = 185; break;
        case 190: by = 9; break;
        case 191: by = 141; break;
        case 192: by = 204; break;
        case 193: by = 198; break;
        case 194: by = 23; break;
        case 195: by = 72; break;
        case 196: by = 99; break;
        case 197: by = 107; break;
        case 198: by = 12; break;
        case 199: by = 0; break;
        case 200: by = 216; break;
        case 201: by = 51; break;
        case 202: by = 217; break;
        case 203: by = 74; break;
        case 204: by = 87; break;
        case 205: by = 97; break;
        case 206: by = 105; break;
        case 207: by = 129; break;
        case 208: by = 202; break;
        case 209: by = 79; break;
        case 210: by = 31; break;
        case 211: by = 226; break;
        case 212: by = 153; break;
        case 213: by = 205; break;
        case 214: by = 168; break;
        case 215: by = 125; break;
        case 216: by = 2; break;
        case 217: by = 15; break;
        case 218: by = 7; break;
        case 219: by = 177; break;
        case 220: by = 187; break;
        case 221: by = 253; break;
        case 222: by = 222; break;
        case 223: by = 63; break;
        case 224: by = 188; break;
        case 225: by = 102; break;
        case 226: by = 252; break;
        case 227: by = 32; break;
        case 228: by = 227; break;
        case 229: by = 18; break;
        case 230: by = 214; break;
        case 231: by = 101; break;
        case 232: by = 118; break;
        case 233: by = 169; break;
        case 234: by = 242; break;
        case 235: by = 207; break;
        case 236: by = 225; break;
        case 237: by = 75; break;
        case 238: by = 96; break;
        case 239: by = 192; break;
        case 240: by = 145; break;
        case 241: by = 103; break;
        case 242: by = 26; break;
        case 243: by = 228; break;
        case 244: by = 104; break;
        case 245: by = 48; break;
        case 246: by = 154; break;
        case 247: by = 171; break;
        case 248: by = 189; break;
        case 249: by = 61; break;
        case 250: by = 22; break;
        case 251: by = 66; break;
        case 252: by = 255; break;
        case 253: by = 91; break;
        case 254: by = 41; break;
        default: by = 84; break;
      }
      int shift = by;
      int mixed;
      int evenKey = ((mixed = length ^ prefixLength) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int slot = position;
        char current = chars[slot];
        if (parity == 0) {
          chars[slot] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[slot] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T) x;
  }
}
