/*
 * Turns session requests into background work and returns a CompletableFuture for each. The
 * constructor asks the given ActionHandler, through a method found by ReflectiveAccess, for its
 * handles for the ActionContext. It keeps the first ProjectSession, ActionProvider,
 * RemoteTicketSession and KeyedNode among them. Most public methods first check, under a flag from
 * InProductNotifications, that a handle field they rely on is set, and return an already-failed
 * future if it is not. They then hand a ThrowableComputable to a call shaped like runAsync, which
 * submits it and completes the future, usually after a call shaped like resolveTarget. Members are
 * reached through 64-bit keys packed from two chars and an int, and messages come from a string
 * table that decodeString decodes lazily.
 */
package com.intellij.ide.closing;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.session.ActionContext;
import com.intellij.ide.licensing.ConnectionException;
import com.intellij.ide.remote.DisconnectException;
import com.intellij.ide.licensing.ErrorTypeException;
import com.intellij.ide.session.Handle;
import com.intellij.ide.remote.NoResultException;
import com.intellij.ide.remote.RemoteResult;
import com.intellij.ide.codewithme.ui.ClientSettings;
import com.intellij.ide.remote.client.ConnectionStatus;
import com.intellij.ide.session.ActionProvider;
import com.intellij.ide.session.AppServices;
import com.intellij.ide.session.BooleanConverter;
import com.intellij.ide.session.BuildRecord;
import com.intellij.ide.remote.session.CallbackEvent;
import com.intellij.ide.session.CallbackRequest;
import com.intellij.ide.session.CompletedResult;
import com.intellij.ide.session.KeyedNode;
import com.intellij.ide.session.LicensedAsset;
import com.intellij.ide.session.ProjectSession;
import com.intellij.ide.session.RemoteTicketSession;
import com.intellij.ide.session.TaskRequest;
import com.intellij.jbaccount.model.ActionResult;
import com.jetbrains.codeWithMe.model.ReflectiveAccess;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances do not change after construction: every field is final, and each of the four nullable
 * handle fields is set once by the constructor, so a handle that was not found stays missing for
 * the object's lifetime.
 */
public class RemoteActionHandler {
  /**
   * Assigned only at the very end of the static initializer, after both string tables exist.
   */
  private static final Logger LOG;

  /**
   * The shared application pool from AppExecutorUtil, taken once in the constructor rather than
   * creating a pool per instance.
   */
  private final @NotNull ExecutorService executor;
  /**
   * The three constructor arguments, kept as given; each is null-checked before any field is
   * assigned, so these are non-null once construction succeeds.
   */
  private final @NotNull ClientSettings session;
  private final @NotNull ActionHandler handler;
  private final @NotNull ActionContext context;
  /**
   * The first handle in the handler's collection that is a ProjectSession, or null when none
   * matches; the next three fields follow the same rule for their own types.
   */
  private final @Nullable ProjectSession itemProvider;
  private final @Nullable ActionProvider treeProvider;
  private final @Nullable RemoteTicketSession dataProvider;
  private final @Nullable KeyedNode tabProvider;

  /**
   * Encoded table filled by the static initializer; decodeString reads it by slot index and never
   * writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings: a slot stays null until decodeString first
   * decodes that index, and from then on the interned result is returned directly.
   */
  private static final String[] decodedStrings;

  static {
    // Eighteen slots, the same size as decodedStrings; count advances by one for each chunk
    // decoded across both blobs.
    String[] values = new String[18];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Chunks are length-prefixed: the first chunk's length comes from this initial char value, and
    // each later one from the char that follows the previous chunk, so position walks chunk,
    // length char, chunk, length char.
    char chunkLength = '0';
    int position = -1;
    chunks:
    while (true) {
      // The first blob is decoded with this seed; the second blob switches to another seed
      // together with phase 0.
      int seed = 22;
      position++;
      String chunk = blob.substring(position, position + chunkLength);
      // Phase -1 selects the default branch below, which keeps reading the first blob; when that
      // blob runs out, the loop moves to a second blob and sets phase 0, whose branch is the only
      // place that publishes the tables.
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
          int mask;
          // The mask cycles with period seven by character index and is combined with the blob's
          // seed, so indexes 0, 7 and 14 of a chunk use the same mask.
          switch (index % 7) {
            case 0:
              mask = 78;
              break;
            case 1:
              mask = 21;
              break;
            case 2:
              mask = 27;
              break;
            case 3:
              mask = 53;
              break;
            case 4:
              mask = 47;
              break;
            case 5:
              mask = 71;
              break;
            default:
              mask = 18;
              break;
          }
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
        } while (index < length);
        // Interned so equal decoded strings share one instance.
        String value = new String(chars).intern();
        switch (currentPhase) {
          case 0:
            values[count++] = value;
            // More chunks remain in the second blob: read the next length char; the break leaves
            // only the switch and falls into the shared tail below, which keeps the second blob's
            // seed and phase.
            if ((position += chunkLength) < blobLength) {
              chunkLength = blob.charAt(position);
              break;
            }
            // The tables and the logger are set only after the last chunk of the second blob, and
            // the labelled break then leaves both loops at once.
            encodedStrings = values;
            decodedStrings = new String[18];
            LOG = Logger.getInstance(RemoteActionHandler.class);
            break chunks;
          default:
            values[count++] = value;
            if ((position += chunkLength) < blobLength) {
              chunkLength = blob.charAt(position);
              continue chunks;
            }
            // The first blob is used up, so the loop switches to the second blob: position goes
            // back to -1 so the increment below lands on 0, and the first chunk length comes from
            // the char constant.
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u0010';
            position = -1;
            break;
        }
        // Shared tail for phase 0 and for the switch to the second blob: the next chunk is cut
        // right after the length char and decoded with the second seed.
        seed = 80;
        position++;
        chunk = blob.substring(position, position + chunkLength);
        phase = 0;
      }
    }
  }

  /**
   * Both seed chars and the int rebuild a key used for the reflective call that lists the
   * handler's handles; construction fails before any field is assigned if a reference argument is
   * null.
   */
  public RemoteActionHandler(@NotNull char seedHigh, @NotNull ClientSettings session, @NotNull int seedMid,
                             @NotNull ActionHandler handler, char seedLow, @NotNull ActionContext context) {
    try {
      // The three seed parts form the key for the reflective member lookups.
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      // Worked packing: seedHigh 0x0001, seedMid 0x00000002 and seedLow 0x0003 give key
      // 0x0001000000020003. The unsigned >>>16 places seedMid in bits 16 to 47 without smearing a
      // negative int's sign into the top bits, and <<48>>>48 keeps only seedLow's low 16 bits.
      // handlesKey is that key XORed with a constant and is passed along with context.
      long handlesKey = key ^ 0x59e61053d4e2L;
      // A null argument ends construction through failArgument, which always throws
      // IllegalArgumentException; its index 0, 1 or 2 selects the message parts for session,
      // handler or context.
      if (session == null) {
        failArgument(0);
      }
      if (handler == null) {
        failArgument(1);
      }
      if (context == null) {
        failArgument(2);
      }
      executor = AppExecutorUtil.getAppExecutorService();
      this.session = session;
      this.handler = handler;
      this.context = context;
      // The handler's collection is fetched reflectively. An exception thrown inside the target
      // method arrives wrapped in InvocationTargetException, and getTargetException rethrows the
      // original so callers see the real type.
      Object[] handlesArgs = ReflectiveAccess.args(context, handlesKey);
      Method handlesMethod = ReflectiveAccess.method(-1923558000797067524L, key);
      Collection handles;
      try {
        handles = (Collection) handlesMethod.invoke(handler, handlesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.find returns the first element that matches the predicate, or null. If
      // several handles share a type, only the first is kept; if a type is absent, its field stays
      // null, which later methods test before queuing work.
      treeProvider = (ActionProvider) ContainerUtil.find(handles, handle -> isActionProvider((Handle) handle));
      itemProvider = (ProjectSession) ContainerUtil.find(handles, handle -> isProjectSession((Handle) handle));
      dataProvider = (RemoteTicketSession) ContainerUtil.find(handles,
                                                              handle -> isRemoteTicketSession((Handle) handle));
      tabProvider = (KeyedNode) ContainerUtil.find(handles, handle -> isKeyedNode((Handle) handle));
    }
    catch (Throwable undeclared) {
      // Any Throwable, checked or not, passes through rethrow unchanged, so the constructor does
      // not have to declare checked exceptions from the reflective calls.
      throw rethrow(undeclared);
    }
  }

  /**
   * Validates the values, checks a connection status, then queues a TaskRequest built from them
   * and returns a future for the resolved ActionResult. A failed check is reported through an
   * already-failed future rather than a thrown exception.
   */
  public CompletableFuture invokeRemote(char seedHigh, int seedMid, char seedLow, List values) {
    try {
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      // Each derived key is split back into a high char, a middle int and a low char, the same
      // layout the seeds use, so a (char, int, char) callee can rebuild the same long;
      // 0x0001000000020003 splits into 1, 2 and 3.
      long messageKey = key ^ 0x51a29b2990c6L;
      int messageHigh = (int) (messageKey >>> 48);
      int messageMid = (int) (messageKey << 16 >>> 32);
      int messageLow = (int) (messageKey << 48 >>> 48);
      long statusKey = key ^ 0x350476872b90L;
      int statusHigh = (int) (statusKey >>> 48);
      int statusMid = (int) (statusKey << 16 >>> 32);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long clientKey = key ^ 0x38467f6f7e96L;
      int clientHigh = (int) (clientKey >>> 48);
      int clientMid = (int) (clientKey << 16 >>> 32);
      int clientLow = (int) (clientKey << 48 >>> 48);
      long requestKey = key ^ 0x2c1f3cddc191L;
      long asyncKey = key ^ 0x3dba1232fdffL;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      // With the flag off, the labelled block is skipped and the caller gets a future failed with
      // ProviderUnavailableException, with nothing queued.
      boolean active = InProductNotifications.getActive();
      available:
      {
        if (!active) {
          break available;
        }
        // The validation step below runs only when seedLow is nonzero; a null ProjectSession field
        // there is logged as an error and leads to the unavailable-provider failure.
        Object validation = (ProjectSession) ReflectiveAccess.field(3588801884278959058L, key).get(this);
        if (seedLow > '\0') {
          if (validation == null) {
            ((Logger) ReflectiveAccess.field(3588682777659872185L, key).get(null))
              .error(new IllegalStateException(decodeString(-1056817410 - -12194, -1056817410 - -14651, (int) key)));
            break available;
          }
          // A method is invoked on the caller's values list with a decoded string argument; its
          // result replaces validation and is read as a Boolean below.
          Object[] validationArgs =
            ReflectiveAccess.args(decodeString(-1056817410 - -12195, -1056817410 - 9842, (int) key));
          Method validationMethod = ReflectiveAccess.method(3563719899324408744L, key);
          try {
            validation = validationMethod.invoke(values, validationArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean valid = (Boolean) validation;
        // Invalid input: a decoded message is formatted by a static method that takes the split
        // message key, and the caller receives a failed future holding an IllegalStateException
        // with that message.
        if (!valid) {
          Object[] formatArgs = ReflectiveAccess.args((char) messageHigh, messageMid,
                                                      decodeString(-1056817410 - -12196, 1056817410 - 5680, (int) key),
                                                      (char) messageLow, new Object[0]);
          Method formatMethod = ReflectiveAccess.method(3610300707166366603L, key);
          String message;
          try {
            message = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] failedArgs = ReflectiveAccess.args(new IllegalStateException(message));
          Method failedMethod = ReflectiveAccess.method(3597399300807534773L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The status comes from a field of this object and is compared by reference with a static
        // constant; any other status fails the future with a second decoded message.
        Object statusSource = ReflectiveAccess.field(3588345767434953743L, key).get(this);
        Object[] statusArgs = ReflectiveAccess.args((char) statusHigh, statusMid, (char) statusLow);
        Method statusMethod = ReflectiveAccess.method(3544869118286662008L, key);
        ConnectionStatus status;
        try {
          status = (ConnectionStatus) statusMethod.invoke(statusSource, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (status != (ConnectionStatus) ReflectiveAccess.field(3547324411077275013L, key).get(null)) {
          Object[] formatArgs = ReflectiveAccess.args((char) messageHigh, messageMid,
                                                      decodeString(-1056817410 - -12197, 1056817410 - 11774, (int) key),
                                                      (char) messageLow, new Object[0]);
          Method formatMethod = ReflectiveAccess.method(3610300707166366603L, key);
          String message;
          try {
            message = (String) formatMethod.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] failedArgs = ReflectiveAccess.args(new IllegalStateException(message));
          Method failedMethod = ReflectiveAccess.method(3597399300807534773L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The same field used for the status check supplies the ClientInfo for the request.
        Object clientSource = ReflectiveAccess.field(3588345767434953743L, key).get(this);
        Object[] clientArgs = ReflectiveAccess.args((char) clientHigh, clientMid, (char) clientLow);
        Method clientMethod = ReflectiveAccess.method(3553837830804914526L, key);
        ClientInfo clientInfo;
        try {
          clientInfo = (ClientInfo) clientMethod.invoke(clientSource, clientArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The request bundles the client info, a derived key, a static AppServices value and the
        // caller's list as passed.
        TaskRequest request = new TaskRequest(clientInfo, requestKey,
                                              (AppServices) ReflectiveAccess.field(3544529045275692722L, key).get(null),
                                              values);
        // The arguments follow runAsync's parameter shape (char, ThrowableComputable, int, char),
        // so the split asyncKey is packed again there; the computable runs only when the submitted
        // task runs, not on this call.
        Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
          // The lambda works from a fixed key rather than one derived from the caller's seeds, so
          // its lookups do not depend on the arguments.
          long lambdaKey = 86651412874254L;
          long submitKey = lambdaKey ^ 0x7ad4efa59083L;
          long resolveKey = lambdaKey ^ 0x49569f7ba420L;
          Object provider = ReflectiveAccess.field(485779709538213026L, lambdaKey).get(this);
          Object[] submitArgs = ReflectiveAccess.args(submitKey, request);
          Method submitMethod = ReflectiveAccess.method(405182460006227329L, lambdaKey);
          try {
            submitMethod.invoke(provider, submitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // After the request is submitted, the result is resolved by a method on this that takes
          // a field value and a long, the same shape as resolveTarget.
          Object[] resolveArgs =
            ReflectiveAccess.args(ReflectiveAccess.field(485779709538213026L, lambdaKey).get(this), resolveKey);
          Method resolveMethod = ReflectiveAccess.method(485669986709499882L, lambdaKey);
          try {
            return (ActionResult) resolveMethod.invoke(this, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }, asyncMid, (char) asyncLow);
        Method asyncMethod = ReflectiveAccess.method(3588455896419221622L, key);
        try {
          return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached when the flag is off or the ProjectSession field was null during validation; the
      // returned future is already failed.
      Object[] unavailableArgs = ReflectiveAccess.args(new ProviderUnavailableException());
      Method unavailableMethod = ReflectiveAccess.method(3597399300807534773L, key);
      try {
        return (CompletableFuture) unavailableMethod.invoke(null, unavailableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Queues a snapshot step: query a value from a handle field, store it back, resolve the result,
   * then call a (long, field value) method on this, the shape of registerProvider, and deliver the
   * resolved ActionResult through the future.
   */
  public CompletableFuture fetchSnapshot(char seedHigh, int seedMid, char seedLow) {
    try {
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long asyncKey = key ^ 0x4f3fc8bf407aL;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      // Unlike invokeRemote, this guard uses isDisabled: the null check on the ActionProvider
      // field runs only when that flag is false, and when it is true the work is queued without
      // the check.
      boolean disabled = InProductNotifications.isDisabled();
      if (!disabled) {
        if ((ActionProvider) ReflectiveAccess.field(-8337895020686852321L, key).get(this) == null) {
          ((Logger) ReflectiveAccess.field(-8338135996101611972L, key).get(null))
            .error(new IllegalStateException(decodeString(462414960 - 4431, -462414960 - -1668, (int) key)));
          Object[] failedArgs = ReflectiveAccess.args(new ProviderUnavailableException());
          Method failedMethod = ReflectiveAccess.method(-8328856520383883984L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
        long lambdaKey = 47512258919555L;
        long queryKey = lambdaKey ^ 0x536fbe5fcf0dL;
        int queryHigh = (int) (queryKey >>> 48);
        int queryMid = (int) (queryKey << 16 >>> 32);
        int queryLow = (int) (queryKey << 48 >>> 48);
        long storeKey = lambdaKey ^ 0x511cc3cbe4f9L;
        long resolveKey = lambdaKey ^ 0x2cafca841cadL;
        long registerKey = lambdaKey ^ 0x7b7c6999974eL;
        // provider and queried read the same field, so the value is queried from one object and
        // stored back into the same object.
        Object provider = ReflectiveAccess.field(-4741756569867711129L, lambdaKey).get(this);
        Object queried = ReflectiveAccess.field(-4741756569867711129L, lambdaKey).get(this);
        Object[] queryArgs = ReflectiveAccess.args((char) queryHigh, queryMid, (char) queryLow);
        Method queryMethod = ReflectiveAccess.method(-4823427815549084381L, lambdaKey);
        Object snapshot;
        try {
          snapshot = queryMethod.invoke(queried, queryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] storeArgs = ReflectiveAccess.args(snapshot, storeKey);
        Method storeMethod = ReflectiveAccess.method(-4823360916371270468L, lambdaKey);
        try {
          storeMethod.invoke(provider, storeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resolveArgs =
          ReflectiveAccess.args(ReflectiveAccess.field(-4741756569867711129L, lambdaKey).get(this), resolveKey);
        Method resolveMethod = ReflectiveAccess.method(-4742264299351910553L, lambdaKey);
        ActionResult result;
        try {
          result = (ActionResult) resolveMethod.invoke(this, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Runs after resolution, so the follow-up call sees the stored snapshot; the resolved
        // result is returned only if this call does not throw.
        Object[] registerArgs =
          ReflectiveAccess.args(registerKey, ReflectiveAccess.field(-4741756569867711129L, lambdaKey).get(this));
        Method registerMethod = ReflectiveAccess.method(-4740112559775469650L, lambdaKey);
        try {
          registerMethod.invoke(this, registerArgs);
          return result;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }, asyncMid, (char) asyncLow);
      Method asyncMethod = ReflectiveAccess.method(-8337936260170187277L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Builds a chain from the provider: map each element to an ActionResult, keep those whose
   * converted state is exactly TRUE, and for each one kept open a built URL in the browser.
   * Source, map, filter and for-each are each reached through reflective methods, with the lambdas
   * passed as Function, Predicate and Consumer.
   */
  private void registerProvider(long key, ActionProvider provider) {
    try {
      Object[] sourceArgs = ReflectiveAccess.args(provider);
      Method sourceMethod = ReflectiveAccess.method(2997831143108891380L, key);
      Object source;
      try {
        // A static method turns the provider into the element source that the map step runs on.
        source = sourceMethod.invoke(null, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each element is converted by a no-argument method into an ActionResult; Function cannot
      // declare checked exceptions, so failures leave the lambda through rethrow.
      Object[] mapArgs = ReflectiveAccess.args((Function<ActionProvider, ActionResult>) item -> {
        try {
          long lambdaKey = 87408728702231L;
          Object[] itemArgs = ReflectiveAccess.noArgs();
          Method itemMethod = ReflectiveAccess.method(8978787985090584433L, lambdaKey);
          try {
            return (ActionResult) itemMethod.invoke(item, itemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method mapMethod = ReflectiveAccess.method(2997726033844063312L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(source, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] filterArgs = ReflectiveAccess.args((Predicate<ActionResult>) result -> {
        try {
          long lambdaKey = 95362558468975L;
          long assetKey = lambdaKey ^ 0x790972910c60L;
          int assetHigh = (int) (assetKey >>> 48);
          int assetMid = (int) (assetKey << 16 >>> 32);
          int assetLow = (int) (assetKey << 48 >>> 48);
          long converterKey = lambdaKey ^ 0x7cca8a4a2e4fL;
          boolean disabled = InProductNotifications.isDisabled();
          // When isDisabled is false, results that are not a LicensedAsset are rejected before the
          // cast below.
          if (!disabled && !(result instanceof LicensedAsset)) {
            return false;
          }
          LicensedAsset asset = (LicensedAsset) result;
          Object[] assetArgs = ReflectiveAccess.args((char) assetHigh, assetMid, (char) assetLow);
          Method assetMethod = ReflectiveAccess.method(2455941183448713676L, lambdaKey);
          Object state;
          try {
            state = assetMethod.invoke(asset, assetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The asset's state is converted with a new BooleanConverter. Boolean.TRUE.equals treats
          // a null or non-Boolean result as false, so only an exact TRUE keeps the element.
          Object[] converterArgs = ReflectiveAccess.args(converterKey, new BooleanConverter());
          Method converterMethod = ReflectiveAccess.method(2455887371442494504L, lambdaKey);
          Object converted;
          try {
            converted = converterMethod.invoke(state, converterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return Boolean.TRUE.equals(converted);
        }
        catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method filterMethod = ReflectiveAccess.method(2997911536979049339L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(mapped, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // For each element kept, a URL is built and opened. The values used come from the captured
      // provider and from this object, not from the element passed in.
      Object[] consumeArgs = ReflectiveAccess.args((Consumer<ActionResult>) result -> {
        try {
          long lambdaKey = 54791842540511L;
          long sourceKey = lambdaKey ^ 0xb9e9dc624c9L;
          long numberKey = lambdaKey ^ 0x8c2fd40ce32L;
          long baseKey = lambdaKey ^ 0x352260af8e01L;
          long factoryKey = lambdaKey ^ 0x5dd6399cb717L;
          long builderKey = lambdaKey ^ 0x62bc1ab06d0fL;
          long templateKey = lambdaKey ^ 0x36f42d0dbf83L;
          long urlKey = lambdaKey ^ 0x2fb687688d5L;
          int urlHigh = (int) (urlKey >>> 48);
          int urlMid = (int) (urlKey << 16 >>> 32);
          int urlLow = (int) (urlKey << 48 >>> 48);
          boolean active = InProductNotifications.getActive();
          Object[] numberSourceArgs = ReflectiveAccess.args(sourceKey);
          Method numberSourceMethod = ReflectiveAccess.method(-6228640862014670672L, lambdaKey);
          Object numberSource;
          try {
            numberSource = numberSourceMethod.invoke(provider, numberSourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] numberArgs = ReflectiveAccess.args(numberKey);
          Method numberMethod = ReflectiveAccess.method(-6162177372883572297L, lambdaKey);
          int number;
          try {
            // The int from the provider is rendered in decimal, for example 42 becomes "42", and
            // passed to the template step together with the base string.
            number = (Integer) numberMethod.invoke(numberSource, numberArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String numberText = Integer.toString(number);
          Object target = ReflectiveAccess.field(-6238796332149002949L, lambdaKey).get(this);
          Object[] baseArgs = ReflectiveAccess.args(baseKey);
          Method baseMethod = ReflectiveAccess.method(-6148729220144591826L, lambdaKey);
          String base;
          try {
            base = (String) baseMethod.invoke(target, baseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The factory comes from a static method, the builder from the factory, and the template
          // from the builder; each step's result is the receiver of the next.
          Object[] factoryArgs = ReflectiveAccess.args(factoryKey);
          Method factoryMethod = ReflectiveAccess.method(-6148583587479022760L, lambdaKey);
          Object factory;
          try {
            factory = factoryMethod.invoke(null, factoryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] builderArgs = ReflectiveAccess.args(builderKey);
          Method builderMethod = ReflectiveAccess.method(-6171330170882379940L, lambdaKey);
          Object builder;
          try {
            builder = builderMethod.invoke(factory, builderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] templateArgs = ReflectiveAccess.args(templateKey);
          Method templateMethod = ReflectiveAccess.method(-6204423650593198926L, lambdaKey);
          Object template;
          try {
            template = templateMethod.invoke(builder, templateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The template call takes the base string, the split url key around the number text, and
          // a trailing null argument.
          Object[] urlArgs = ReflectiveAccess.args(base, (char) urlHigh, urlMid, numberText, (char) urlLow, null);
          Method urlMethod = ReflectiveAccess.method(-6228606959342642031L, lambdaKey);
          String url;
          try {
            url = (String) urlMethod.invoke(template, urlArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null URL stops here only while the active flag is on; otherwise BrowserUtil.browse
          // opens the URL in the system browser.
          if (active && url == null) {
            return;
          }
          BrowserUtil.browse(url);
        }
        catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method consumeMethod = ReflectiveAccess.method(2997983642216458328L, key);
      try {
        consumeMethod.invoke(filtered, consumeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Works like invokeRemote without its validation and status checks: it requires the
   * ProjectSession field, builds a TaskRequest from ClientInfo and the values, and queues
   * submit-then-resolve through the runAsync-shaped call.
   */
  public CompletableFuture connectClient(char seedHigh, int seedMid, char seedLow, List values) {
    try {
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      long clientKey = key ^ 0xc87eeb1257fL;
      int clientHigh = (int) (clientKey >>> 48);
      int clientMid = (int) (clientKey << 16 >>> 32);
      int clientLow = (int) (clientKey << 48 >>> 48);
      long requestKey = key ^ 0x18dead039a78L;
      long asyncKey = key ^ 0x97b83eca616L;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      boolean active = InProductNotifications.getActive();
      available:
      {
        if (!active) {
          break available;
        }
        // A missing ProjectSession is logged as an error and leaves the block for the
        // failed-future path, the same path an off flag takes.
        if ((ProjectSession) ReflectiveAccess.field(7648458576044585019L, key).get(this) == null) {
          ((Logger) ReflectiveAccess.field(7648443922483824720L, key).get(null))
            .error(new IllegalStateException(decodeString(1356574500 + (char) -31191,
                                                          -1356574500 + -(char) -29596, (int) key)));
          break available;
        }
        // ClientInfo is read from a different field than the one null-checked just above.
        Object clientSource = ReflectiveAccess.field(7648635777913651174L, key).get(this);
        Object[] clientArgs = ReflectiveAccess.args((char) clientHigh, clientMid, (char) clientLow);
        Method clientMethod = ReflectiveAccess.method(7690160710510615223L, key);
        ClientInfo clientInfo;
        try {
          clientInfo = (ClientInfo) clientMethod.invoke(clientSource, clientArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        TaskRequest request = new TaskRequest(clientInfo, requestKey,
                                              (AppServices) ReflectiveAccess.field(7568284778553340929L, key).get(null),
                                              values);
        Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
          long lambdaKey = 61968003246156L;
          long submitKey = lambdaKey ^ 0xc47f9d8bcc1L;
          long resolveKey = lambdaKey ^ 0x3fc589068862L;
          Object provider = ReflectiveAccess.field(3098371546249638112L, lambdaKey).get(this);
          Object[] submitArgs = ReflectiveAccess.args(submitKey, request);
          Method submitMethod = ReflectiveAccess.method(3016578182609301955L, lambdaKey);
          try {
            submitMethod.invoke(provider, submitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resolveArgs =
            ReflectiveAccess.args(ReflectiveAccess.field(3098371546249638112L, lambdaKey).get(this), resolveKey);
          Method resolveMethod = ReflectiveAccess.method(3098200379609727912L, lambdaKey);
          try {
            return (ActionResult) resolveMethod.invoke(this, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }, asyncMid, (char) asyncLow);
        Method asyncMethod = ReflectiveAccess.method(7648789341399358367L, key);
        try {
          return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] unavailableArgs = ReflectiveAccess.args(new ProviderUnavailableException());
      Method unavailableMethod = ReflectiveAccess.method(7639709547367592796L, key);
      try {
        return (CompletableFuture) unavailableMethod.invoke(null, unavailableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Takes the key directly instead of as seed parts. A null clientId is rejected first with
   * argument index 3; then, for a positive key, the ProjectSession field is checked and an
   * attach-then-resolve computable is queued, with its result cast to BuildRecord.
   */
  public CompletableFuture attachDescriptor(@NotNull BuildRecord clientId, long key) {
    try {
      long asyncKey = key ^ 0x25a576b3953fL;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      boolean active = InProductNotifications.getActive();
      if (clientId == null) {
        // The static method found here receives only the index 3; it runs before the key is
        // inspected.
        Object[] failArgs = ReflectiveAccess.args(3);
        Method failMethod = ReflectiveAccess.method(6416310947986353961L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // result starts as this and is replaced by the future from the async call; the async step is
      // taken only for a key above zero, so zero and negative keys skip it.
      Object result = this;
      if (key > 0L) {
        if (active && (ProjectSession) ReflectiveAccess.field(6417036092648866578L, key).get(this) == null) {
          ((Logger) ReflectiveAccess.field(6416952065041103737L, key).get(null))
            .error(new IllegalStateException(decodeString(-1518183810 - -(char) -21530,
                                                          1518183810 - (char) -20943, (int) key)));
          Object[] failedArgs = ReflectiveAccess.args(new ProviderUnavailableException());
          Method failedMethod = ReflectiveAccess.method(6425686165342273653L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
          long lambdaKey = 103023403028344L;
          long attachKey = lambdaKey ^ 0x14f991bad410L;
          long resolveKey = lambdaKey ^ 0x5a2a8483ef56L;
          Object provider = ReflectiveAccess.field(5605791239206492116L, lambdaKey).get(this);
          // clientId is captured by the lambda and attached through the provider before the target
          // is resolved, so the resolve step runs after the attach.
          Object[] attachArgs = ReflectiveAccess.args(clientId, attachKey);
          Method attachMethod = ReflectiveAccess.method(5672125011970832937L, lambdaKey);
          try {
            attachMethod.invoke(provider, attachArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] resolveArgs =
            ReflectiveAccess.args(ReflectiveAccess.field(5605791239206492116L, lambdaKey).get(this), resolveKey);
          Method resolveMethod = ReflectiveAccess.method(5605681069372941468L, lambdaKey);
          Object resolved;
          try {
            resolved = resolveMethod.invoke(this, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (BuildRecord) resolved;
        }, asyncMid, (char) asyncLow);
        Method asyncMethod = ReflectiveAccess.method(6416742985382766774L, key);
        try {
          result = asyncMethod.invoke(result, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Queues a lookup by a trimmed association id, waits up to five seconds for a connection check
   * unless the current result is already a licensed asset in TRUE state, and then resolves the
   * target. Unlike attachDescriptor, a key of zero still queues the work.
   */
  public CompletableFuture navigateTo(@NotNull long key, @NotNull String snapshotAssociationId) {
    try {
      long asyncKey = key ^ 0x6d2ae26420e5L;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      boolean active = InProductNotifications.getActive();
      // A null id is rejected with argument index 4 before the key is examined.
      if (snapshotAssociationId == null) {
        Object[] failArgs = ReflectiveAccess.args(4);
        Method failMethod = ReflectiveAccess.method(-1382296945523254541L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = this;
      if (key >= 0L) {
        if (active && (ActionProvider) ReflectiveAccess.field(-1380640590249762944L, key).get(this) == null) {
          ((Logger) ReflectiveAccess.field(-1380389122766778717L, key).get(null))
            .error(new IllegalStateException(decodeString(827575980 + (char) -6894,
                                                          -827575980 + -(char) -4407, (int) key)));
          Object[] failedArgs = ReflectiveAccess.args(new ProviderUnavailableException());
          Method failedMethod = ReflectiveAccess.method(-1371672596935215697L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
          long lambdaKey = 135921619754508L;
          long queryKey = lambdaKey ^ 0x1b43b478676L;
          long assetKey = lambdaKey ^ 0x542c9621f103L;
          int assetHigh = (int) (assetKey >>> 48);
          int assetMid = (int) (assetKey << 16 >>> 32);
          int assetLow = (int) (assetKey << 48 >>> 48);
          long converterKey = lambdaKey ^ 0x51ef6efad32cL;
          long waitKey = lambdaKey ^ 0x22b564ec108dL;
          int waitHigh = (int) (waitKey >>> 48);
          int waitMid = (int) (waitKey << 16 >>> 32);
          int waitLow = (int) (waitKey << 48 >>> 48);
          long resolveKey = lambdaKey ^ 0x7c0732087e22L;
          Object provider = ReflectiveAccess.field(-2540393934087688216L, lambdaKey).get(this);
          // trim() drops leading and trailing whitespace, so "  abc " is queried as "abc".
          Object[] queryArgs = ReflectiveAccess.args(snapshotAssociationId.trim(), queryKey);
          Method queryMethod = ReflectiveAccess.method(-2341684452297771469L, lambdaKey);
          try {
            queryMethod.invoke(provider, queryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The flag is read again inside the task, so its value when the task runs applies, not
          // its value when navigateTo was called.
          boolean lambdaActive = InProductNotifications.getActive();
          ConnectionException failure = null;
          // The labelled block lets an asset already in TRUE state skip the connection wait by
          // breaking out while failure is still null.
          check:
          {
            try {
              Object current = ReflectiveAccess.field(-2540393934087688216L, lambdaKey).get(this);
              Object[] currentArgs = ReflectiveAccess.noArgs();
              Method currentMethod = ReflectiveAccess.method(-2341831158305964950L, lambdaKey);
              ActionResult currentResult;
              try {
                currentResult = (ActionResult) currentMethod.invoke(current, currentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object outcome = currentResult;
              if (lambdaActive) {
                if (currentResult instanceof LicensedAsset) {
                  LicensedAsset asset = (LicensedAsset) currentResult;
                  Object[] assetArgs = ReflectiveAccess.args((char) assetHigh, assetMid, (char) assetLow);
                  Method assetMethod = ReflectiveAccess.method(-2344567416290904913L, lambdaKey);
                  Object state;
                  try {
                    state = assetMethod.invoke(asset, assetArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] converterArgs = ReflectiveAccess.args(converterKey, new BooleanConverter());
                  Method converterMethod = ReflectiveAccess.method(-2344618761895386805L, lambdaKey);
                  Object converted;
                  try {
                    converted = converterMethod.invoke(state, converterArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (Boolean.TRUE.equals(converted)) {
                    break check;
                  }
                }
                // The wait computation returns a caught ConnectionException as its value instead
                // of throwing it, and null on success, so the outcome tells failure from success
                // without an exception. The InvocationTargetException unwrap is what lets that
                // catch see the real type.
                Object[] waitArgs = ReflectiveAccess.args((char) waitHigh, (ThrowableComputable) () -> {
                  long waitLambdaKey = 108677998663418L;
                  long connectKey = waitLambdaKey ^ 0x530746840da4L;
                  try {
                    Object connector = ReflectiveAccess.field(6073293643399620382L, waitLambdaKey).get(this);
                    Object[] connectArgs = ReflectiveAccess.args(connectKey);
                    Method connectMethod = ReflectiveAccess.method(6075353533271897958L, waitLambdaKey);
                    try {
                      connectMethod.invoke(connector, connectArgs);
                      return null;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  catch (ConnectionException connectionFailure) {
                    return connectionFailure;
                  }
                }, waitMid, (char) waitLow);
                Method waitMethod = ReflectiveAccess.method(-2540348294963942140L, lambdaKey);
                Object pending;
                try {
                  pending = waitMethod.invoke(this, waitArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Blocks the task for at most 5000 milliseconds. If the wait fails or times out,
                // the exception lands in the catch below, failure stays null, and resolution goes
                // ahead.
                Object[] timeoutArgs = ReflectiveAccess.args(5000L, TimeUnit.MILLISECONDS);
                Method timeoutMethod = ReflectiveAccess.method(-2540577415699446680L, lambdaKey);
                try {
                  outcome = timeoutMethod.invoke(pending, timeoutArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // With the flag on, outcome holds what the wait returned: null after a successful
              // connect, or the ConnectionException it caught.
              failure = (ConnectionException) outcome;
            }
            catch (Throwable ignored) {
              // A failed connection check leaves no failure to report.
            }
          }
          // Throws when the flag read inside the task is off or a connection failure was captured,
          // which fails the future; otherwise the target is resolved.
          if (!lambdaActive || failure != null) {
            throw failure;
          }
          Object[] resolveArgs =
            ReflectiveAccess.args(ReflectiveAccess.field(-2540393934087688216L, lambdaKey).get(this), resolveKey);
          Method resolveMethod = ReflectiveAccess.method(-2540233504083364376L, lambdaKey);
          try {
            return (ActionResult) resolveMethod.invoke(this, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }, asyncMid, (char) asyncLow);
        Method asyncMethod = ReflectiveAccess.method(-1380756596531946132L, key);
        try {
          result = asyncMethod.invoke(result, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Queues a load of recent items: it saves a BuildRecord snapshot from a handle field, submits a
   * TaskRequest with ClientInfo, and returns the list. Once the snapshot has been taken, the saved
   * snapshot is restored on every exit.
   */
  public CompletableFuture loadRecent(long key) {
    try {
      long asyncKey = key ^ 0x3f6e8d728356L;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      boolean disabled = InProductNotifications.isDisabled();
      if (!disabled) {
        if ((ProjectSession) ReflectiveAccess.field(5720977356377773435L, key).get(this) == null) {
          ((Logger) ReflectiveAccess.field(5720852648441867536L, key).get(null))
            .error(new IllegalStateException(decodeString(1581359550 + 28239, -1581359550 - 32010, (int) key)));
          Object[] failedArgs = ReflectiveAccess.args(new ProviderUnavailableException());
          Method failedMethod = ReflectiveAccess.method(5712118273259034140L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
        long lambdaKey = 127433116083415L;
        long snapshotKey = lambdaKey ^ 0x14ee3cc27608L;
        long clientKey = lambdaKey ^ 0x2f31ebf0a93fL;
        int clientHigh = (int) (clientKey >>> 48);
        int clientMid = (int) (clientKey << 16 >>> 32);
        int clientLow = (int) (clientKey << 48 >>> 48);
        long requestKey = lambdaKey ^ 0x659d56b37fb0L;
        long submitKey = lambdaKey ^ 0x47fda097705aL;
        long listKey = lambdaKey ^ 0x58a1eb5c5670L;
        long restoreKey = lambdaKey ^ 0x3aacc5707fbfL;
        Object provider = ReflectiveAccess.field(-1845091307653104517L, lambdaKey).get(this);
        Object[] snapshotArgs = ReflectiveAccess.args(snapshotKey);
        Method snapshotMethod = ReflectiveAccess.method(-1925812190060310039L, lambdaKey);
        // Taken before the try so the finally block has a value to restore; if this call throws,
        // no restore runs.
        BuildRecord snapshot;
        try {
          snapshot = (BuildRecord) snapshotMethod.invoke(provider, snapshotArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          try {
            Object target = ReflectiveAccess.field(-1845091307653104517L, lambdaKey).get(this);
            Object clientSource = ReflectiveAccess.field(-1844987103182359642L, lambdaKey).get(this);
            Object[] clientArgs = ReflectiveAccess.args((char) clientHigh, clientMid, (char) clientLow);
            Method clientMethod = ReflectiveAccess.method(-1803458717456853257L, lambdaKey);
            ClientInfo clientInfo;
            try {
              clientInfo = (ClientInfo) clientMethod.invoke(clientSource, clientArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // This TaskRequest uses the two-argument constructor (key, client info) and carries no
            // value list.
            Object[] submitArgs = ReflectiveAccess.args(submitKey, new TaskRequest(requestKey, clientInfo));
            Method submitMethod = ReflectiveAccess.method(-1925778785960903336L, lambdaKey);
            try {
              submitMethod.invoke(target, submitArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object listSource = ReflectiveAccess.field(-1845091307653104517L, lambdaKey).get(this);
            Object[] listArgs = ReflectiveAccess.args(listKey);
            Method listMethod = ReflectiveAccess.method(-1802231529654785914L, lambdaKey);
            try {
              return (List) listMethod.invoke(listSource, listArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (NoResultException noResult) {
            // NoResultException is turned into an empty list from a static no-argument method, so
            // callers get an empty result instead of a failed future.
            Object[] emptyArgs = ReflectiveAccess.noArgs();
            Method emptyMethod = ReflectiveAccess.method(-1912883586094690593L, lambdaKey);
            try {
              return (List) emptyMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        finally {
          // Restores the saved snapshot after a returned list, after the empty-list path, and
          // after any other failure; an exception thrown here replaces the list or the original
          // exception.
          Object restoreTarget = ReflectiveAccess.field(-1845091307653104517L, lambdaKey).get(this);
          Object[] restoreArgs = ReflectiveAccess.args(snapshot, restoreKey);
          Method restoreMethod = ReflectiveAccess.method(-1938727139580079738L, lambdaKey);
          try {
            restoreMethod.invoke(restoreTarget, restoreArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }, asyncMid, (char) asyncLow);
      Method asyncMethod = ReflectiveAccess.method(5721193806934130399L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Queues a start call, a callback request for the link and a resolve on a handle field, and
   * delivers the CompletedResult through the future. Failures run a cleanup call before being
   * rethrown, except for ErrorTypeException cases that the release rule below does not release.
   */
  public CompletableFuture openLink(@NotNull String link, @Nullable long key, @Nullable Runnable runnable) {
    try {
      long asyncKey = key ^ 0x7ef1508460cL;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      boolean disabled = InProductNotifications.isDisabled();
      if (link == null) {
        // Argument index 5 marks a null link.
        Object[] failArgs = ReflectiveAccess.args(5);
        Method failMethod = ReflectiveAccess.method(-8486907579998995430L, key);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = this;
      // As in attachDescriptor, the async path is taken only for a key above zero.
      if (key > 0L) {
        if (!disabled && (RemoteTicketSession) ReflectiveAccess.field(-8486544333806969639L, key).get(this) == null) {
          ((Logger) ReflectiveAccess.field(-8485144889078568886L, key).get(null))
            .error(new IllegalStateException(decodeString(-969393720 - -(char) -25713,
                                                          969393720 - (char) -24106, (int) key)));
          Object[] failedArgs = ReflectiveAccess.args(new ProviderUnavailableException());
          Method failedMethod = ReflectiveAccess.method(-8493861672607968442L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
          long lambdaKey = 15260009813747L;
          long startKey = lambdaKey ^ 0x3d1cee7708bfL;
          long callbackKey = lambdaKey ^ 0x4db2281fd8a4L;
          int callbackHigh = (int) (callbackKey >>> 48);
          int callbackMid = (int) (callbackKey << 16 >>> 32);
          int callbackLow = (int) (callbackKey << 48 >>> 48);
          long sendKey = lambdaKey ^ 0x281ff110a99aL;
          long resolveKey = lambdaKey ^ 0xa797aa276ddL;
          long checkKey = lambdaKey ^ 0x691e3afbd6f9L;
          int checkHigh = (int) (checkKey >>> 48);
          int checkMid = (int) (checkKey << 16 >>> 32);
          int checkLow = (int) (checkKey << 48 >>> 48);
          long detailKey = lambdaKey ^ 0x30d71d2dd383L;
          long cleanupKey = lambdaKey ^ 0x69b067ebde5dL;
          boolean lambdaDisabled = InProductNotifications.isDisabled();
          try {
            Object provider = ReflectiveAccess.field(-3150285804704988505L, lambdaKey).get(this);
            Object[] startArgs = ReflectiveAccess.args(startKey);
            Method startMethod = ReflectiveAccess.method(-2942040835149581218L, lambdaKey);
            try {
              startMethod.invoke(provider, startArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object target = ReflectiveAccess.field(-3150285804704988505L, lambdaKey).get(this);
            // The callback ignores null events; runnable may be null, and while the active flag is
            // on a null runnable is skipped.
            Object[] sendArgs = ReflectiveAccess.args(new CallbackRequest(link, (char) callbackHigh, callbackMid,
                                                                          (Consumer<CallbackEvent>) event -> {
              boolean active = InProductNotifications.getActive();
              if (event == null) {
                return;
              }
              if (active && runnable == null) {
                return;
              }
              runnable.run();
            }, (char) callbackLow), sendKey);
            Method sendMethod = ReflectiveAccess.method(-2951675171588453341L, lambdaKey);
            try {
              sendMethod.invoke(target, sendArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resolveArgs =
              ReflectiveAccess.args(ReflectiveAccess.field(-3150285804704988505L, lambdaKey).get(this), resolveKey);
            Method resolveMethod = ReflectiveAccess.method(-3152465414295208681L, lambdaKey);
            Object resolved;
            try {
              resolved = resolveMethod.invoke(this, resolveArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return (CompletedResult) resolved;
          }
          catch (ErrorTypeException failure) {
            // ErrorTypeException has its own handler. Anything thrown from it, including the final
            // rethrow, is not caught by the Throwable handler below, so cleanup runs at most once.
            // When the flag read inside the task is on, this handler runs no cleanup.
            if (!lambdaDisabled) {
              // Release is decided in two steps: a true check result releases at once; otherwise
              // the failure's detail string is read and a null detail releases. For example,
              // handled false with detail "x" skips cleanup, while handled false with a null
              // detail runs it.
              Object[] checkArgs = ReflectiveAccess.args((char) checkHigh, checkMid, (char) checkLow);
              Method checkMethod = ReflectiveAccess.method(-3116601580610663925L, lambdaKey);
              boolean handled;
              try {
                handled = (Boolean) checkMethod.invoke(failure, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              boolean release = handled;
              if (!handled) {
                Object[] detailArgs = ReflectiveAccess.args(detailKey);
                Method detailMethod = ReflectiveAccess.method(-3116547637586140242L, lambdaKey);
                String detail;
                try {
                  detail = (String) detailMethod.invoke(failure, detailArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                release = detail == null;
              }
              if (release) {
                Object cleanupTarget = ReflectiveAccess.field(-3150285804704988505L, lambdaKey).get(this);
                Object[] cleanupArgs = ReflectiveAccess.args(cleanupKey);
                Method cleanupMethod = ReflectiveAccess.method(-3117034491276003546L, lambdaKey);
                try {
                  cleanupMethod.invoke(cleanupTarget, cleanupArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            throw failure;
          }
          catch (Throwable failure) {
            // Every other failure runs the cleanup before being rethrown; if the cleanup itself
            // throws, that exception replaces the original.
            Object cleanupTarget = ReflectiveAccess.field(-3150285804704988505L, lambdaKey).get(this);
            Object[] cleanupArgs = ReflectiveAccess.args(cleanupKey);
            Method cleanupMethod = ReflectiveAccess.method(-3117034491276003546L, lambdaKey);
            try {
              cleanupMethod.invoke(cleanupTarget, cleanupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw failure;
          }
        }, asyncMid, (char) asyncLow);
        Method asyncMethod = ReflectiveAccess.method(-8484786142971692155L, key);
        try {
          result = asyncMethod.invoke(result, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Queues only a resolve on the KeyedNode field; the guard for a missing field runs only while
   * isDisabled is false.
   */
  public CompletableFuture refreshState(long key) {
    try {
      long asyncKey = key ^ 0x6175a38bbefaL;
      int asyncHigh = (int) (asyncKey >>> 48);
      int asyncMid = (int) (asyncKey << 16 >>> 32);
      int asyncLow = (int) (asyncKey << 48 >>> 48);
      boolean disabled = InProductNotifications.isDisabled();
      if (!disabled) {
        if ((KeyedNode) ReflectiveAccess.field(8272683303003215286L, key).get(this) == null) {
          ((Logger) ReflectiveAccess.field(8271092950122090684L, key).get(null))
            .error(new IllegalStateException(decodeString(1891340100 - 24996, 1891340100 - 28607, (int) key)));
          Object[] failedArgs = ReflectiveAccess.args(new ProviderUnavailableException());
          Method failedMethod = ReflectiveAccess.method(8280390548526099376L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] asyncArgs = ReflectiveAccess.args((char) asyncHigh, (ThrowableComputable) () -> {
        long lambdaKey = 127555413168305L;
        // The resolve key is the fixed lambda key XORed with a constant, so it does not depend on
        // the caller's key.
        Object[] resolveArgs = ReflectiveAccess.args(ReflectiveAccess.field(5909907978494145916L,
                                                                            lambdaKey).get(this),
                                                     lambdaKey ^ 0x739b4ac3f09fL);
        Method resolveMethod = ReflectiveAccess.method(5909365419920800597L, lambdaKey);
        try {
          return (ActionResult) resolveMethod.invoke(this, resolveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }, asyncMid, (char) asyncLow);
      Method asyncMethod = ReflectiveAccess.method(8271315293519741811L, key);
      try {
        return (CompletableFuture) asyncMethod.invoke(this, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Registers the handle with a registry field, looks up its RemoteResult and returns the
   * ActionResult taken from it, or null when the lookup found nothing and the active flag is on.
   * Its (Handle, long) shape matches the resolve calls in the queued computables.
   */
  private @Nullable ActionResult resolveTarget(Handle handle, long key) throws Exception {
    try {
      long registerKey = key ^ 0x17de910f0cf9L;
      long lookupKey = key ^ 0x624730c2ec71L;
      long resultKey = key ^ 0x2d0d082223cdL;
      int resultHigh = (int) (resultKey >>> 48);
      int resultMid = (int) (resultKey << 16 >>> 32);
      int resultLow = (int) (resultKey << 48 >>> 48);
      Object registry = ReflectiveAccess.field(-6730017337561726269L, key).get(this);
      // The register call passes another field of this, the register key and the handle. It comes
      // before the lookup, which passes the same field value.
      Object[] registerArgs =
        ReflectiveAccess.args(ReflectiveAccess.field(-6729959461212608822L, key).get(this), registerKey, handle);
      Method registerMethod = ReflectiveAccess.method(-6782392803451425664L, key);
      try {
        registerMethod.invoke(registry, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flag is stored as 1 or 0 because, for a negative key, it also serves as the high part
      // of the result key.
      int active = InProductNotifications.getActive() ? 1 : 0;
      Object lookupTarget = ReflectiveAccess.field(-6730017337561726269L, key).get(this);
      Object[] lookupArgs =
        ReflectiveAccess.args(lookupKey, ReflectiveAccess.field(-6729959461212608822L, key).get(this));
      Method lookupMethod = ReflectiveAccess.method(-6758713909676560505L, key);
      RemoteResult remoteResult;
      try {
        remoteResult = (RemoteResult) lookupMethod.invoke(lookupTarget, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int highPart = active;
      // For a key of zero or more, a null lookup with the flag on returns null, and the high part
      // comes from the derived result key. For a negative key the high part stays 1 or 0; with the
      // flag on it is 1.
      if (key >= 0L) {
        if (active != 0 && remoteResult == null) {
          return null;
        }
        highPart = (char) resultHigh;
      }
      Object[] resultArgs = ReflectiveAccess.args((char) highPart, resultMid, (char) resultLow);
      Method resultMethod = ReflectiveAccess.method(-6820731172319999194L, key);
      try {
        return (ActionResult) resultMethod.invoke(remoteResult, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Creates a CompletableFuture, submits a Runnable that computes the value and completes the
   * future, and returns the future at once without waiting. A DisconnectException first triggers a
   * call on a field of this and then fails the future; any other Throwable just fails it.
   */
  private CompletableFuture runAsync(char seedHigh, ThrowableComputable computable, int seedMid, char seedLow) {
    try {
      long key = (long) seedHigh << 48 | (long) seedMid << 32 >>> 16 | (long) seedLow << 48 >>> 48;
      // The future is returned before the task runs, so the caller sees it incomplete until the
      // submitted Runnable finishes.
      CompletableFuture future = new CompletableFuture<>();
      Object target = ReflectiveAccess.field(-3732920355602516690L, key).get(this);
      Object[] submitArgs = ReflectiveAccess.args((Runnable) () -> {
        try {
          long lambdaKey = 38509416499389L;
          long disconnectKey = lambdaKey ^ 0x46cb883763ceL;
          try {
            Object[] completeArgs = ReflectiveAccess.args(computable.compute());
            Method completeMethod = ReflectiveAccess.method(5326361246729087633L, lambdaKey);
            try {
              completeMethod.invoke(future, completeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (DisconnectException disconnectException) {
            // The disconnect handler is listed first, so for that type it takes precedence over
            // the general Throwable handler.
            Object disconnectTarget = ReflectiveAccess.field(5336513638237331404L, lambdaKey).get(this);
            Object[] disconnectArgs = ReflectiveAccess.args(disconnectKey);
            Method disconnectMethod = ReflectiveAccess.method(5399610261067669000L, lambdaKey);
            try {
              disconnectMethod.invoke(disconnectTarget, disconnectArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] failArgs = ReflectiveAccess.args(disconnectException);
            Method failMethod = ReflectiveAccess.method(5335667166424234876L, lambdaKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable failure) {
            // Failures, including one thrown by the completing call itself, go to the same failing
            // method on the future.
            Object[] failArgs = ReflectiveAccess.args(failure);
            Method failMethod = ReflectiveAccess.method(5335667166424234876L, lambdaKey);
            try {
              failMethod.invoke(future, failArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        catch (Throwable undeclared) {
          // Anything thrown while failing the future leaves the Runnable through rethrow, since
          // Runnable cannot declare checked exceptions.
          throw rethrow(undeclared);
        }
      });
      Method submitMethod = ReflectiveAccess.method(-3511551948311726974L, key);
      try {
        submitMethod.invoke(target, submitArgs);
        return future;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * An instanceof test used with ContainerUtil.find in the constructor; it is false for a null
   * handle, so null entries are never picked; the three tests below work the same way for their
   * own types.
   */
  private static boolean isKeyedNode(Handle handle) {
    return handle instanceof KeyedNode;
  }

  private static boolean isRemoteTicketSession(Handle handle) {
    return handle instanceof RemoteTicketSession;
  }

  private static boolean isProjectSession(Handle handle) {
    return handle instanceof ProjectSession;
  }

  private static boolean isActionProvider(Handle handle) {
    return handle instanceof ActionProvider;
  }

  /**
   * Always throws IllegalArgumentException; the message is a decoded format template filled with
   * three decoded parts chosen by x. Indexes 0, 1 and 2 come from the constructor's null checks; 0
   * has no case of its own and takes the default parts.
   */
  private static void failArgument(int x) {

    boolean disabled = InProductNotifications.isDisabled();

    String template =
      decodeString(-2041022040 - 31693, 2041022040 + (char) -13996, (int) 21601644421123L);

    Object[] oa = new Object[3];

    // When isDisabled is true, both switches are skipped and slots 0 and 2 stay null, which
    // String.format prints as "null".
    if (!disabled)
      switch (x) {

        case 1:

          oa[0] = decodeString(-2041022040 - 31699, 2041022040 + (char) -17372, (int) 21601644421123L);
          break;
        case 2:

          oa[0] = decodeString(-2041022040 - 31700, 2041022040 + (char) -9501, (int) 21601644421123L);
          break;
        case 3:

          oa[0] = decodeString(-2041022040 - 31697, 2041022040 + (char) -2437, (int) 21601644421123L);
          break;
        case 4:

          oa[0] = decodeString(-2041022040 - 31698, -2041022040 + -(char) -4954, (int) 21601644421123L);
          break;
        case 5:

          oa[0] = decodeString(-2041022040 - 31703, 2041022040 + (char) -26991, (int) 21601644421123L);
          break;
        default:
          oa[0] = decodeString(-2041022040 - 31694, 2041022040 + (char) -10117, (int) 21601644421123L);
          break;

      }

    // The middle part is the same for every index.
    oa[1] = decodeString(-2041022040 - 31704, 2041022040 + (char) -26049, (int) 21601644421123L);

    // For x of 0, 1 or 2 the default supplies the third part; 3, 4 and 5 have their own.
    if (!disabled)
      switch (x) {

        case 3:

          oa[2] = decodeString(-2041022040 - 31702, -2041022040 + -(char) -24675, (int) 21601644421123L);
          break;
        case 4:

          oa[2] = decodeString(-2041022040 - 31707, 2041022040 + (char) -14302, (int) 21601644421123L);
          break;
        case 5:

          oa[2] = decodeString(-2041022040 - 31708, 2041022040 + (char) -31060, (int) 21601644421123L);
          break;
        default:
          oa[2] = decodeString(-2041022040 - 31701, 2041022040 + (char) -10134, (int) 21601644421123L);
          break;

      }

    throw new IllegalArgumentException(String.format(template, oa));

  }

  /**
   * Returns the table string at an index computed from x and z. It decodes the string on first use
   * and caches the interned result; y and z seed the per-character XOR.
   */
  private static String decodeString(int x, int y, int z) {
    int count, shift;
    // The slot index is x XOR z XOR 0x5DDE, kept to its low 16 bits; only results from 0 to 17
    // address a table slot.
    count = (x ^ z ^ 0x5DDE) & 0xFFFF;
    if (decodedStrings[count] == null) {
      char[] chars = encodedStrings[count].toCharArray();
      // The first character's low byte selects a base value from a fixed 256-entry table; cases
      // cover 0 to 254, and 255 falls to the default.
      switch ((int) chars[0] & 0xFF) {
        case 0:
          shift = 97;
          break;
        case 1:
          shift = 163;
          break;
        case 2:
          shift = 15;
          break;
        case 3:
          shift = 127;
          break;
        case 4:
          shift = 95;
          break;
        case 5:
          shift = 27;
          break;
        case 6:
          shift = 224;
          break;
        case 7:
          shift = 84;
          break;
        case 8:
          shift = 170;
          break;
        case 9:
          shift = 161;
          break;
        case 10:
          shift = 37;
          break;
        case 11:
          shift = 54;
          break;
        case 12:
          shift = 236;
          break;
        case 13:
          shift = 31;
          break;
        case 14:
          shift = 25;
          break;
        case 15:
          shift = 240;
          break;
        case 16:
          shift = 130;
          break;
        case 17:
          shift = 83;
          break;
        case 18:
          shift = 246;
          break;
        case 19:
          shift = 82;
          break;
        case 20:
          shift = 146;
          break;
        case 21:
          shift = 210;
          break;
        case 22:
          shift = 59;
          break;
        case 23:
          shift = 195;
          break;
        case 24:
          shift = 139;
          break;
        case 25:
          shift = 231;
          break;
        case 26:
          shift = 136;
          break;
        case 27:
          shift = 169;
          break;
        case 28:
          shift = 39;
          break;
        case 29:
          shift = 65;
          break;
        case 30:
          shift = 143;
          break;
        case 31:
          shift = 237;
          break;
        case 32:
          shift = 182;
          break;
        case 33:
          shift = 45;
          break;
        case 34:
          shift = 238;
          break;
        case 35:
          shift = 22;
          break;
        case 36:
          shift = 206;
          break;
        case 37:
          shift = 124;
          break;
        case 38:
          shift = 227;
          break;
        case 39:
          shift = 176;
          break;
        case 40:
          shift = 48;
          break;
        case 41:
          shift = 133;
          break;
        case 42:
          shift = 233;
          break;
        case 43:
          shift = 134;
          break;
        case 44:
          shift = 213;
          break;
        case 45:
          shift = 185;
          break;
        case 46:
          shift = 90;
          break;
        case 47:
          shift = 186;
          break;
        case 48:
          shift = 122;
          break;
        case 49:
          shift = 81;
          break;
        case 50:
          shift = 5;
          break;
        case 51:
          shift = 8;
          break;
        case 52:
          shift = 119;
          break;
        case 53:
          shift = 147;
          break;
        case 54:
          shift = 223;
          break;
        case 55:
          shift = 91;
          break;
        case 56:
          shift = 131;
          break;
        case 57:
          shift = 41;
          break;
        case 58:
          shift = 155;
          break;
        case 59:
          shift = 55;
          break;
        case 60:
          shift = 228;
          break;
        case 61:
          shift = 49;
          break;
        case 62:
          shift = 26;
          break;
        case 63:
          shift = 171;
          break;
        case 64:
          shift = 201;
          break;
        case 65:
          shift = 87;
          break;
        case 66:
          shift = 222;
          break;
        case 67:
          shift = 13;
          break;
        case 68:
          shift = 46;
          break;
        case 69:
          shift = 104;
          break;
        case 70:
          shift = 71;
          break;
        case 71:
          shift = 211;
          break;
        case 72:
          shift = 77;
          break;
        case 73:
          shift = 242;
          break;
        case 74:
          shift = 111;
          break;
        case 75:
          shift = 160;
          break;
        case 76:
          shift = 78;
          break;
        case 77:
          shift = 145;
          break;
        case 78:
          shift = 9;
          break;
        case 79:
          shift = 219;
          break;
        case 80:
          shift = 80;
          break;
        case 81:
          shift = 96;
          break;
        case 82:
          shift = 202;
          break;
        case 83:
          shift = 118;
          break;
        case 84:
          shift = 57;
          break;
        case 85:
          shift = 126;
          break;
        case 86:
          shift = 165;
          break;
        case 87:
          shift = 62;
          break;
        case 88:
          shift = 64;
          break;
        case 89:
          shift = 63;
          break;
        case 90:
          shift = 225;
          break;
        case 91:
          shift = 142;
          break;
        case 92:
          shift = 173;
          break;
        case 93:
          shift = 203;
          break;
        case 94:
          shift = 79;
          break;
        case 95:
          shift = 148;
          break;
        case 96:
          shift = 92;
          break;
        case 97:
          shift = 20;
          break;
        case 98:
          shift = 184;
          break;
        case 99:
          shift = 141;
          break;
        case 100:
          shift = 241;
          break;
        case 101:
          shift = 43;
          break;
        case 102:
          shift = 3;
          break;
        case 103:
          shift = 140;
          break;
        case 104:
          shift = 66;
          break;
        case 105:
          shift = 34;
          break;
        case 106:
          shift = 0;
          break;
        case 107:
          shift = 248;
          break;
        case 108:
          shift = 189;
          break;
        case 109:
          shift = 106;
          break;
        case 110:
          shift = 205;
          break;
        case 111:
          shift = 226;
          break;
        case 112:
          shift = 52;
          break;
        case 113:
          shift = 44;
          break;
        case 114:
          shift = 207;
          break;
        case 115:
          shift = 191;
          break;
        case 116:
          shift = 72;
          break;
        case 117:
          shift = 150;
          break;
        case 118:
          shift = 252;
          break;
        case 119:
          shift = 178;
          break;
        case 120:
          shift = 235;
          break;
        case 121:
          shift = 47;
          break;
        case 122:
          shift = 105;
          break;
        case 123:
          shift = 192;
          break;
        case 124:
          shift = 67;
          break;
        case 125:
          shift = 102;
          break;
        case 126:
          shift = 11;
          break;
        case 127:
          shift = 217;
          break;
        case 128:
          shift = 10;
          break;
        case 129:
          shift = 7;
          break;
        case 130:
          shift = 159;
          break;
        case 131:
          shift = 107;
          break;
        case 132:
          shift = 2;
          break;
        case 133:
          shift = 199;
          break;
        case 134:
          shift = 174;
          break;
        case 135:
          shift = 254;
          break;
        case 136:
          shift = 29;
          break;
        case 137:
          shift = 36;
          break;
        case 138:
          shift = 6;
          break;
        case 139:
          shift = 53;
          break;
        case 140:
          shift = 132;
          break;
        case 141:
          shift = 152;
          break;
        case 142:
          shift = 75;
          break;
        case 143:
          shift = 232;
          break;
        case 144:
          shift = 68;
          break;
        case 145:
          shift = 28;
          break;
        case 146:
          shift = 85;
          break;
        case 147:
          shift = 164;
          break;
        case 148:
          shift = 112;
          break;
        case 149:
          shift = 208;
          break;
        case 150:
          shift = 200;
          break;
        case 151:
          shift = 4;
          break;
        case 152:
          shift = 110;
          break;
        case 153:
          shift = 138;
          break;
        case 154:
          shift = 196;
          break;
        case 155:
          shift = 214;
          break;
        case 156:
          shift = 239;
          break;
        case 157:
          shift = 253;
          break;
        case 158:
          shift = 38;
          break;
        case 159:
          shift = 70;
          break;
        case 160:
          shift = 128;
          break;
        case 161:
          shift = 245;
          break;
        case 162:
          shift = 154;
          break;
        case 163:
          shift = 194;
          break;
        case 164:
          shift = 116;
          break;
        case 165:
          shift = 33;
          break;
        case 166:
          shift = 21;
          break;
        case 167:
          shift = 88;
          break;
        case 168:
          shift = 117;
          break;
        case 169:
          shift = 23;
          break;
        case 170:
          shift = 86;
          break;
        case 171:
          shift = 101;
          break;
        case 172:
          shift = 16;
          break;
        case 173:
          shift = 220;
          break;
        case 174:
          shift = 167;
          break;
        case 175:
          shift = 125;
          break;
        case 176:
          shift = 103;
          break;
        case 177:
          shift = 187;
          break;
        case 178:
          shift = 32;
          break;
        case 179:
          shift = 183;
          break;
        case 180:
          shift = 35;
          break;
        case 181:
          shift = 30;
          break;
        case 182:
          shift = 166;
          break;
        case 183:
          shift = 69;
          break;
        case 184:
          shift = 144;
          break;
        case 185:
          shift = 109;
          break;
        case 186:
          shift = 179;
          break;
        case 187:
          shift = 153;
          break;
        case 188:
          shift = 190;
          break;
        case 189:
          shift = 218;
          break;
        case 190:
          shift = 216;
          break;
        case 191:
          shift = 215;
          break;
        case 192:
          shift = 250;
          break;
        case 193:
          shift = 18;
          break;
        case 194:
          shift = 123;
          break;
        case 195:
          shift = 197;
          break;
        case 196:
          shift = 42;
          break;
        case 197:
          shift = 229;
          break;
        case 198:
          shift = 58;
          break;
        case 199:
          shift = 247;
          break;
        case 200:
          shift = 188;
          break;
        case 201:
          shift = 243;
          break;
        case 202:
          shift = 94;
          break;
        case 203:
          shift = 89;
          break;
        case 204:
          shift = 158;
          break;
        case 205:
          shift = 168;
          break;
        case 206:
          shift = 175;
          break;
        case 207:
          shift = 1;
          break;
        case 208:
          shift = 137;
          break;
        case 209:
          shift = 51;
          break;
        case 210:
          shift = 212;
          break;
        case 211:
          shift = 115;
          break;
        case 212:
          shift = 204;
          break;
        case 213:
          shift = 193;
          break;
        case 214:
          shift = 60;
          break;
        case 215:
          shift = 177;
          break;
        case 216:
          shift = 230;
          break;
        case 217:
          shift = 255;
          break;
        case 218:
          shift = 73;
          break;
        case 219:
          shift = 98;
          break;
        case 220:
          shift = 162;
          break;
        case 221:
          shift = 14;
          break;
        case 222:
          shift = 149;
          break;
        case 223:
          shift = 76;
          break;
        case 224:
          shift = 244;
          break;
        case 225:
          shift = 50;
          break;
        case 226:
          shift = 19;
          break;
        case 227:
          shift = 180;
          break;
        case 228:
          shift = 61;
          break;
        case 229:
          shift = 209;
          break;
        case 230:
          shift = 151;
          break;
        case 231:
          shift = 198;
          break;
        case 232:
          shift = 93;
          break;
        case 233:
          shift = 221;
          break;
        case 234:
          shift = 99;
          break;
        case 235:
          shift = 100;
          break;
        case 236:
          shift = 251;
          break;
        case 237:
          shift = 56;
          break;
        case 238:
          shift = 40;
          break;
        case 239:
          shift = 114;
          break;
        case 240:
          shift = 113;
          break;
        case 241:
          shift = 17;
          break;
        case 242:
          shift = 108;
          break;
        case 243:
          shift = 24;
          break;
        case 244:
          shift = 156;
          break;
        case 245:
          shift = 12;
          break;
        case 246:
          shift = 129;
          break;
        case 247:
          shift = 234;
          break;
        case 248:
          shift = 172;
          break;
        case 249:
          shift = 181;
          break;
        case 250:
          shift = 135;
          break;
        case 251:
          shift = 249;
          break;
        case 252:
          shift = 74;
          break;
        case 253:
          shift = 120;
          break;
        case 254:
          shift = 121;
          break;
        default:
          shift = 157;
          break;
      }
      int key = shift;
      // x is reassigned to y XOR z. Its low byte minus the base starts the even-position stream,
      // and its second byte minus the base starts the odd one, both wrapped into 0 to 255; a low
      // byte of 16 with a base of 32 gives 16 - 32 = -16, plus 256 = 240.
      shift = ((x = y ^ z) & 0xFF) - key;
      if (shift < 0) {
        shift += 256;
      }
      int oddShift = ((x & 0xFFFF) >>> 8) - key;
      if (oddShift < 0) {
        oddShift += 256;
      }
      // Even and odd positions keep separate running values. After each character is XORed, its
      // stream value is rotated right by three bits within a byte and XORed with the decoded
      // character, so each output depends on every earlier one in its stream; rotating 240 gives
      // 30.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] ^= shift;
          shift = (((shift >>> 3) | (shift << 5)) ^ chars[i]) & 0xFF;
        } else {
          chars[i] ^= oddShift;
          oddShift = (((oddShift >>> 3) | (oddShift << 5)) ^ chars[i]) & 0xFF;
        }
      }
      // Interned and cached, so later calls for the same slot return the same instance without
      // decoding again.
      decodedStrings[count] = new String(chars).intern();
    }
    return decodedStrings[count];
  }

  /**
   * Throws t unchanged while the compiler treats it as unchecked: the cast to T is erased, so no
   * check happens at runtime. The RuntimeException return type only lets callers write throw
   * rethrow(t), so the compiler knows control ends there; the method never returns normally.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }

}
