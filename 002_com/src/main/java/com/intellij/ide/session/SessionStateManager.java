/*
 * Handles session actions for a BaseFeedbackSession. The constructor checks its config and remote
 * state, gets a root and a connection through reflective calls on the outer session, and registers
 * that session's nodes. Most lookups compare a connection with a root obtained by a reflective
 * call; for any other connection they find it in a node collection read from a reflected field,
 * then query that node. Member calls go through ReflectionSupport with a key derived from a long
 * argument, and failures are rethrown through sneakyThrow. initialize queues scheduleStartup on
 * the application executor, and formatError builds its messages from strings that decrypt decodes
 * lazily.
 */
package com.intellij.ide.session;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.Descriptor;
import com.intellij.ide.session.Handle;
import com.intellij.ide.session.Snapshot;
import com.intellij.ide.closing.ActionHandler;
import com.intellij.ide.closing.Config;
import com.intellij.ide.closing.RemoteState;
import com.intellij.jbaccount.model.ActionResult;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionSupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

/**
 * The constructor and every method wrapped in a try block catch any Throwable and pass it to
 * sneakyThrow, so checked exceptions from reflective targets reach callers undeclared. Each
 * InvocationTargetException is unwrapped first with getTargetException, so callers see the
 * target's own exception rather than the reflective wrapper.
 */
public class SessionStateManager extends SessionBase implements ActionHandler {
  /**
   * Stored from the constructor argument of the same name.
   */
  private final @NlsSafe String userInfo;
  private final ActionContext middle;
  private final @NotNull Config id;
  private final @NotNull RemoteState settings;
  /**
   * Stored from the constructor argument without a null check, unlike id and settings.
   */
  private final Descriptor descriptor;
  /**
   * Final and assigned once in the constructor, from the result of the second reflective call
   * there. That call's receiver is the result of the first call on outer.
   */
  private final ActionContext connection;
  /**
   * Starts as an empty HashMap keyed by ActionContext with OwnedNode values.
   */
  private final Map<ActionContext, OwnedNode> nodesByOwner = new HashMap<>();
  /**
   * Package-visible copy of the outer session, which is also passed to SessionBase together with
   * the title.
   */
  final BaseFeedbackSession outer;
  /**
   * Filled once by the static initializer, one string per part in the order the parts occur.
   * decrypt reads a slot by index and never writes here.
   */
  private static final String[] encodedStrings;
  /**
   * Per-slot cache with the same ten slots and indexes as encodedStrings. A null slot means
   * decrypt has not yet decoded that slot.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table read by decrypt.
  static {
    // Ten slots. count advances once per part, across both data sources, so the two sources
    // together must supply at most ten parts.
    String[] decoded = new String[10];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The char is used as a number: '>' is 62, so the first part is 62 characters long. Every
    // later part length is read from the data itself.
    char partLength = '>';
    // Starts at -1 because each substring call pre-increments position. This skips the length char
    // that precedes every later part.
    int position = -1;
    parts:
    while (true) {
      int key = 58;
      // Operands are evaluated left to right: ++position first moves to the part's first
      // character, then position + partLength marks its end. For example, from -1 with length 62
      // the part spans indexes 0 to 61.
      String part = data.substring(++position, position + partLength);
      // Stage -1 marks parts of the first source, read with key 58. The inner loop switches to
      // stage 0 and key 49 for the second source.
      int stage = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
          int salt;
          // The salt cycles through seven values by index, so character 7 uses the same salt as
          // character 0.
          switch (index % 7) {
            case 0:
              salt = 61;
              break;
            case 1:
              salt = 52;
              break;
            case 2:
              salt = 43;
              break;
            case 3:
              salt = 48;
              break;
            case 4:
              salt = 46;
              break;
            case 5:
              salt = 56;
              break;
            default:
              salt = 22;
              break;
          }
          // Each character is XORed with key ^ salt. With key 58 and salt 61 the mask is 7; with
          // key 49 and salt 61 it is 12.
          chars[index] = (char) (chars[index] ^ (key ^ salt));
          index++;
        } while (index < chars.length);
        // Interning lets equal strings share one instance.
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            decoded[count++] = value;
            // After a part, position lands on the next length char. If one remains, it becomes the
            // next part length and the inner loop reads on with key 49.
            if ((position += partLength) < dataLength) {
              partLength = data.charAt(position);
              break;
            }
            // Second source exhausted: leave both loops and publish the table.
            break parts;
          default:
            decoded[count++] = value;
            // First source continues: restart the outer loop, which resets key to 58 and stage to
            // -1 for the next part.
            if ((position += partLength) < dataLength) {
              partLength = data.charAt(position);
              continue parts;
            }
            // First source exhausted: switch to the second source, with a first part length of 26
            // and position reset to -1. Control then falls through to key 49 and stage 0.
            data = "";
            dataLength = "".length();
            partLength = '\u001a';
            position = -1;
            break;
        }
        key = 49;
        part = data.substring(++position, position + partLength);
        stage = 0;
      }
    }
    // decodedStrings gets its own ten slots, all null until decrypt fills them.
    encodedStrings = decoded;
    decodedStrings = new String[10];
  }

  /**
   * Validates id and settings, stores the fields, derives the root and the connection, then
   * registers the outer session's nodes. The char, int, char parameters are packed into the single
   * key that every reflective lookup in the constructor uses.
   */
  SessionStateManager(BaseFeedbackSession outer, char i, @NotNull String userInfo, @NotNull ActionContext middle, @NotNull Config id, @NlsContexts.DetailedDescription int index, RemoteState settings, @NlsContexts.DetailedDescription Descriptor descriptor, char count, String title) {
    super(outer, title);
    try {
      // Shifts bind tighter than |, so i fills bits 48 to 63, index bits 16 to 47 and count bits 0
      // to 15. For example, i 1, index 2 and count 3 give 0x0001000000020003. The unsigned shift
      // drops the sign extension of a negative index.
      long key = (long) i << 48 | (long) index << 32 >>> 16 | (long) count << 48 >>> 48;
      // Each argument key is the packed key XOR a fixed constant, so every call gets its own key
      // that still depends on all three parameters.
      long rootKey = key ^ 0x7805ee604326L;
      long contextKey = key ^ 0x1b06c5ed618eL;
      long ownerKey = key ^ 0x6de119c42939L;
      // Read once, so the whole registration loop sees a single value of the flag.
      boolean on = FlowState.isOn();
      // formatError always throws, so a null id or settings stops construction before any field is
      // assigned. Codes 0 and 1 select messages thrown as IllegalArgumentException.
      if (id == null) {
        formatError(0);
      }
      if (settings == null) {
        formatError(1);
      }
      this.outer = outer;
      this.userInfo = userInfo;
      this.middle = middle;
      this.id = id;
      this.settings = settings;
      this.descriptor = descriptor;
      // First reflective call, made on outer. Its result is the receiver of the next call, so the
      // two calls must run in this order.
      Object[] rootArgs = ReflectionSupport.args(rootKey);
      Method rootMethod = ReflectionSupport.method(1054264904771237203L, key);
      Object root;
      try {
        root = rootMethod.invoke(outer, rootArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the outer catch rethrows the target's own exception.
        throw e.getTargetException();
      }
      Object[] contextArgs = ReflectionSupport.args(contextKey);
      Method contextMethod = ReflectionSupport.method(1043390194286184927L, key);
      ActionContext context;
      try {
        context = (ActionContext) contextMethod.invoke(root, contextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The context that the call on root returned becomes the final connection field.
      connection = context;
      // Registers every node of the outer session under its owner.
      Object nodes = ReflectionSupport.field(1051787645057085412L, key).get(outer);
      // The node collection comes from a field of outer, not of this. Its iterator is obtained
      // reflectively and walked with the reflective calls named hasNext and next.
      Object[] iteratorArgs = ReflectionSupport.noArgs();
      Method iteratorMethod = ReflectionSupport.method(1033014495900434591L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(nodes, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When FlowState.isOn() is false the body runs once, so at most one node is registered.
      // Otherwise the loop ends only through the return below, once no element remains.
      do {
        Object[] hasNextArgs = ReflectionSupport.noArgs();
        Method hasNextMethod = ReflectionSupport.method(1032944005235157974L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          // Normal exit of the constructor, taken as soon as the iteration reports no further
          // element, including for an empty collection.
          return;
        }
        Object[] nextArgs = ReflectionSupport.noArgs();
        Method nextMethod = ReflectionSupport.method(1032939311089165306L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Every element must be an OwnedNode, or the cast throws ClassCastException, which the
        // outer catch rethrows.
        OwnedNode node = (OwnedNode) next;
        // The target container is read from a field of this on each pass. The node is stored with
        // arguments (key, node), where the key comes from a reflective call on the node itself.
        Object byOwner = ReflectionSupport.field(1056121513500128643L, key).get(this);
        Object[] ownerArgs = ReflectionSupport.args(ownerKey);
        Method ownerMethod = ReflectionSupport.method(1050517134027284969L, key);
        Object owner;
        try {
          owner = ownerMethod.invoke(node, ownerArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] putArgs = ReflectionSupport.args(owner, node);
        Method putMethod = ReflectionSupport.method(1033233658505110882L, key);
        try {
          putMethod.invoke(byOwner, putArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (on);
    }
    catch (Throwable thrown) {
      // sneakyThrow never returns; the throw statement only tells the compiler that control ends
      // here.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the context held in a reflected field. Only when FlowState is on and that field is
   * null does it fall back to a reflective call on this with a key derived from index.
   */
  @Override
  public ActionContext getCurrentSession(long index) {
    try {
      // The fallback key is index XOR a constant. It is computed on every call, even when the
      // field already holds a value.
      long fallbackKey = index ^ 0x571ee1eb929eL;
      boolean on = FlowState.isOn();
      ActionContext current = (ActionContext) ReflectionSupport.field(3456090382699874729L, index).get(this);
      // With FlowState off, the field value is returned as is, null included.
      if (!on) {
        return current;
      }
      if (current != null) {
        return current;
      }
      Object[] args = ReflectionSupport.args(fallbackKey);
      Method fallbackMethod = ReflectionSupport.method(3454899970116743594L, index);
      try {
        return (ActionContext) fallbackMethod.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads the config from a reflected field. With a positive moment and a null value, it first
   * invokes a static method with the argument 2, and returns the field value if that call returns
   * normally.
   */
  @Override
  public @NotNull Config getConfig(long moment) {
    try {
      Config u1 = (Config) ReflectionSupport.field(-5742265873553212224L, moment).get(this);

      if (moment > 0L && u1 == null) {
        // The argument 2 is the only input of the static call; the null value itself is not
        // passed.
        Object[] args = ReflectionSupport.args(2);
        Method m_Config_fromClient = ReflectionSupport.method(-5743279720051478093L, moment);
        try {
          m_Config_fromClient.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return u1;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as getConfig, but the null check does not depend on the key, and the static call
   * receives 3.
   */
  public @NotNull RemoteState getSettings(char i, int index, char count) {
    try {
      // Packing matches the constructor: i in the top 16 bits, index in the middle 32 and count in
      // the low 16.
      long moment = ((long) i << 48) | ((long) index << 32) >>> 16 | ((long) count << 48) >>> 48;

      RemoteState u1 = (RemoteState) ReflectionSupport.field(-4759566527945207134L, moment).get(this);

      if (u1 == null) {
        Object[] args = ReflectionSupport.args(3);
        Method m_RemoteState_get = ReflectionSupport.method(-4758379913437283314L, moment);
        try {
          m_RemoteState_get.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return u1;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * A single reflected field read keyed by index, with no fallback and no null check.
   */
  @Override
  public ActionContext getRoot(long index) {
    try {
      return (ActionContext) ReflectionSupport.field(-4798339516463534921L, index).get(this);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs its three arguments like the constructor and reads an object from a reflected field. It
   * turns that object into a model with a no-argument call, then passes the model to a static
   * method whose result it returns as a raw Collection.
   */
  @Override
  public Collection collectItems(char i, int index, char count) {
    try {
      long moment = ((long) i << 48) | ((long) index << 32) >>> 16 | ((long) count << 48) >>> 48;
      Object items = ReflectionSupport.field(-7223445666909249302L, moment).get(this);
      Object[] itemsArgs = ReflectionSupport.noArgs();
      Method itemsMethod = ReflectionSupport.method(-7222263264879230964L, moment);
      Object model;
      try {
        model = itemsMethod.invoke(items, itemsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The model is the only argument to the static call, so whatever the previous step returned,
      // null included, reaches it unchanged.
      Object[] args = ReflectionSupport.args(model);
      Method m_ActionHandler_collectItems = ReflectionSupport.method(-7222313776608121156L, moment);
      try {
        return (Collection) m_ActionHandler_collectItems.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a Snapshot for a connection. The root connection is answered by a call on an object
   * held in a field of this. Any other connection is answered by looking up its OwnedNode and
   * reading a handle and an active flag from it. Returns null when no node is found.
   */
  @Override
  public Snapshot findEntry(long moment, ActionContext connection) {
    try {
      long rootKey = moment ^ 0x456fe7c9f099L;
      long snapshotKey = moment ^ 0x62fc81610079L;
      long handleKey = moment ^ 0x15618a1d1e47L;
      // The three parts reverse the constructor's packing: bits 48 to 63, bits 16 to 47 and bits 0
      // to 15 of the key. They are passed in the same char, int, char order that the constructor
      // and getSettings take.
      int handleHigh = (int) (handleKey >>> 48);
      int handleMiddle = (int) (handleKey << 16 >>> 32);
      int handleLow = (int) (handleKey << 48 >>> 48);
      long stateKey = moment ^ 0x1e243c08c12L;
      long activeKey = moment ^ 0x5364fdd96142L;
      int activeHigh = (int) (activeKey >>> 48);
      int activeMiddle = (int) (activeKey << 16 >>> 32);
      int activeLow = (int) (activeKey << 48 >>> 48);
      long createKey = moment ^ 0x6072f33fdbdcL;
      // When FlowState.isOff() is true, the root comparison and node lookup are skipped and
      // connection itself is cast to OwnedNode.
      boolean off = FlowState.isOff();
      Object found = connection;
      if (!off) {
        Object[] rootArgs = ReflectionSupport.args(rootKey);
        Method rootMethod = ReflectionSupport.method(5617492071787172781L, moment);
        ActionContext root;
        try {
          root = (ActionContext) rootMethod.invoke(this, rootArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // connection must be non-null here, because equals is called on it. Whether it is the root
        // is decided by ActionContext.equals.
        if (found.equals(root)) {
          // Root connection: the snapshot comes straight from an object held in a field of this,
          // with no node lookup and no handle.
          Object owner = ReflectionSupport.field(5618159346910537533L, moment).get(this);
          Object[] snapshotArgs = ReflectionSupport.args(snapshotKey);
          Method snapshotMethod = ReflectionSupport.method(5620099402141906444L, moment);
          try {
            return (Snapshot) snapshotMethod.invoke(owner, snapshotArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object nodes = ReflectionSupport.field(5617961339400222428L, moment).get(this);
        Object[] getArgs = ReflectionSupport.args(connection);
        Method getMethod = ReflectionSupport.method(5565416462687691152L, moment);
        try {
          // The lookup result replaces found; a connection that is not registered yields null,
          // which ends the method with null below.
          found = getMethod.invoke(nodes, getArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      OwnedNode node = (OwnedNode) found;
      if (node != null) {
        // The handle is read from the node first, then the state object, and the active flag is
        // asked of that state rather than of the node.
        Object[] handleArgs = ReflectionSupport.args((char) handleHigh, handleMiddle, (char) handleLow);
        Method handleMethod = ReflectionSupport.method(5619711716279964614L, moment);
        Handle handle;
        try {
          handle = (Handle) handleMethod.invoke(node, handleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] stateArgs = ReflectionSupport.args(stateKey);
        Method stateMethod = ReflectionSupport.method(5617417694052018015L, moment);
        Object state;
        try {
          state = stateMethod.invoke(node, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] activeArgs = ReflectionSupport.args((char) activeHigh, activeMiddle, (char) activeLow);
        Method activeMethod = ReflectionSupport.method(5617856128382107547L, moment);
        boolean active;
        try {
          active = (Boolean) activeMethod.invoke(state, activeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The third Snapshot argument is always true on this path. The last argument is createKey,
        // derived from moment like the other keys.
        return new Snapshot(connection, handle, true, active, createKey);
      }
      return null;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks up the node for connection and, for a non-negative moment, asks it for its active flag.
   * When FlowState is not off, a missing node gives false.
   */
  @Override
  public boolean isActive(long moment, ActionContext connection) {
    try {
      long activeKey = moment ^ 0x31aae40fce70L;
      boolean off = FlowState.isOff();
      // The node collection is read from a reflected field and queried with the connection as the
      // only argument.
      Object nodes = ReflectionSupport.field(6483263856973308626L, moment).get(this);
      Object[] getArgs = ReflectionSupport.args(connection);
      Method getMethod = ReflectionSupport.method(6427332639074186654L, moment);
      Object found;
      try {
        found = getMethod.invoke(nodes, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      OwnedNode node = (OwnedNode) found;
      Object result = node;
      // With a negative moment the second call is skipped, and the lookup result itself is cast to
      // Boolean.
      if (moment >= 0L) {
        if (!off && result == null) {
          return false;
        }
        Object[] activeArgs = ReflectionSupport.args(activeKey);
        Method activeMethod = ReflectionSupport.method(6484003071466826819L, moment);
        try {
          result = activeMethod.invoke(result, activeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (Boolean) result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the entries of the NodeEntry for a connection. The root connection's entry is a field
   * of an object held by this; any other entry is looked up in the node collection. When FlowState
   * is on and moment is non-negative, a static no-argument call supplies a List in place of a
   * missing entry.
   */
  @Override
  public @NotNull Collection getEntries(ActionContext connection, long moment) {
    try {
      long rootKey = moment ^ 0x3d7d45458f43L;
      long entriesKey = moment ^ 0x5424cae6f0feL;
      boolean on = FlowState.isOn();
      NodeEntry entry;
      // The labeled block lets the root branch assign entry and jump past the lookup. Both paths
      // leave entry definitely assigned.
      lookup:
      {
        Object found = connection;
        if (on) {
          Object[] rootArgs = ReflectionSupport.args(rootKey);
          Method rootMethod = ReflectionSupport.method(3616161065403870327L, moment);
          ActionContext root;
          try {
            root = (ActionContext) rootMethod.invoke(this, rootArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (found.equals(root)) {
            Object owner = ReflectionSupport.field(3615772825537272039L, moment).get(this);
            entry = (NodeEntry) ReflectionSupport.field(3606401386851001758L, moment).get(owner);
            break lookup;
          }
          // Non-root connection: the node collection is queried with the connection, and a missing
          // one yields null.
          Object nodes = ReflectionSupport.field(3615680216508107014L, moment).get(this);
          Object[] getArgs = ReflectionSupport.args(connection);
          Method getMethod = ReflectionSupport.method(3667668268183723594L, moment);
          try {
            found = getMethod.invoke(nodes, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        entry = (NodeEntry) found;
      }
      Object value = entry;
      Collection collection;
      // All three conditions must hold to take the List path. Otherwise, when moment is
      // non-negative, the entry is passed to the entries call.
      if (moment >= 0L && on && value == null) {
        Object[] emptyArgs = ReflectionSupport.noArgs();
        Method emptyMethod = ReflectionSupport.method(3613712816975993229L, moment);
        try {
          collection = (List) emptyMethod.invoke(null, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        if (moment >= 0L) {
          Object[] entriesArgs = ReflectionSupport.args(entriesKey);
          Method entriesMethod = ReflectionSupport.method(3606164212679186119L, moment);
          try {
            value = entriesMethod.invoke(value, entriesArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // With a negative moment the entry object itself is cast to Collection.
        collection = (Collection) value;
      }
      // A null collection with a positive moment triggers a static call with the argument 4 before
      // the value is returned.
      if (moment > 0L && collection == null) {
        Object[] errorArgs = ReflectionSupport.args(4);
        Method errorMethod = ReflectionSupport.method(3616361711530800087L, moment);
        try {
          errorMethod.invoke(null, errorArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return collection;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves a handle id against the entry for a connection, then builds the returned Snapshot
   * through a reflective call on this with (snapshotKey, connection). A KeyedNode id runs an
   * enabled check, an acceptance check and a build-date validity check, followed by a reset. Any
   * other id is checked against the entry, and when the check reports a change, the result is
   * logged, attached, saved and reset.
   */
  @Override
  public Snapshot resolveEntry(ActionContext connection, long moment, Handle id) {
    try {
      long rootKey = moment ^ 0x30f646041011L;
      long enabledKey = moment ^ 0x77af7f52663cL;
      long idKey = moment ^ 0x14b04c3b8909L;
      long validKey = moment ^ 0x3e1b67271f4bL;
      long resetKey = moment ^ 0x7ee56608d44L;
      long checkKey = moment ^ 0xc2cdbf36c16L;
      long entryIdKey = moment ^ 0x25c30fb46590L;
      long lookupKey = moment ^ 0xeca2fcb5ea2L;
      // Split like the constructor's packed key, for the char, int, char argument order of the
      // lookup call below.
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMiddle = (int) (lookupKey << 16 >>> 32);
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long changedKey = moment ^ 0x18a61611b202L;
      long recordKey = moment ^ 0x7d3806408fa6L;
      int recordHigh = (int) (recordKey >>> 48);
      int recordMiddle = (int) (recordKey << 16 >>> 32);
      int recordLow = (int) (recordKey << 48 >>> 48);
      long attachKey = moment ^ 0x4e1728b95371L;
      long saveKey = moment ^ 0x28296a1cb8caL;
      long snapshotKey = moment ^ 0x7599a1cde088L;
      boolean off = FlowState.isOff();
      Object[] rootArgs = ReflectionSupport.args(rootKey);
      Method rootMethod = ReflectionSupport.method(-5945557590095203547L, moment);
      ActionContext root;
      try {
        root = (ActionContext) rootMethod.invoke(this, rootArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // isRoot is used twice: to pick where the entry comes from and, later, to decide whether a
      // log record may be written.
      boolean isRoot = connection.equals(root);
      NodeEntry entry;
      if (isRoot) {
        // The root's entry is a field of the object held in the owner field; that owner field is
        // read again before each use below.
        Object owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
        entry = (NodeEntry) ReflectionSupport.field(-5954163880908588340L, moment).get(owner);
      }
      else {
        Object nodes = ReflectionSupport.field(-5944901544001530284L, moment).get(this);
        Object[] getArgs = ReflectionSupport.args(connection);
        Method getMethod = ReflectionSupport.method(-5930078179370630888L, moment);
        Object found;
        try {
          found = getMethod.invoke(nodes, getArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        entry = (NodeEntry) found;
      }
      Object target = this;
      update:
      {
        boolean direct;
        decide:
        {
          // A missing entry with a non-negative moment skips every update and goes straight to the
          // snapshot call.
          if (moment >= 0L && entry == null) {
            break update;
          }
          // A KeyedNode id takes the validity path. A negative moment or FlowState off skips that
          // path and instead uses this same flag to choose the check call.
          direct = id instanceof KeyedNode;
          if (moment < 0L || off) {
            break decide;
          }
          if (direct) {
            Object owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
            Object[] enabledArgs = ReflectionSupport.args(enabledKey);
            Method enabledMethod = ReflectionSupport.method(-5954191682715955315L, moment);
            boolean enabled;
            try {
              enabled = (Boolean) enabledMethod.invoke(owner, enabledArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // If the owner reports disabled, nothing is validated or reset.
            if (!enabled) {
              break update;
            }
            // Only non-root connections must be accepted. The owner is asked with the connection's
            // id, which comes from a call on the connection.
            if (!isRoot) {
              owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
              Object[] idArgs = ReflectionSupport.args(idKey);
              Method idMethod = ReflectionSupport.method(-5934773679926572250L, moment);
              Object connectionId;
              try {
                connectionId = idMethod.invoke(connection, idArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] acceptArgs = ReflectionSupport.args(connectionId);
              Method acceptMethod = ReflectionSupport.method(-5954881729649868891L, moment);
              boolean accepted;
              try {
                accepted = (Boolean) acceptMethod.invoke(owner, acceptArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!accepted) {
                break update;
              }
            }
            if (moment <= 0L) {
              return (Snapshot) target;
            }
            owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
            // The entry's validity is checked against the application's build time, taken from
            // ApplicationInfoImpl.getShadowInstance() as epoch milliseconds wrapped in a Date.
            Object[] validArgs = ReflectionSupport.args(entry,
                                                        new Date(ApplicationInfoImpl.getShadowInstance()
                                                                   .getBuildTime().toInstant()
                                                                   .toEpochMilli()), validKey);
            Method validMethod = ReflectionSupport.method(-5961503303005098247L, moment);
            boolean valid;
            try {
              valid = (Boolean) validMethod.invoke(owner, validArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!valid) {
              break update;
            }
            // Only a valid entry reaches the reset. The KeyedNode path then ends without the check
            // and change steps below.
            owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
            Object[] resetArgs = ReflectionSupport.args(resetKey);
            Method resetMethod = ReflectionSupport.method(-5944850854718607736L, moment);
            try {
              resetMethod.invoke(owner, resetArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            break update;
          }
          // Non-KeyedNode ids with FlowState on: an OwnedNode entry uses the direct check call,
          // and any other entry uses a lookup by the entry's id.
          direct = entry instanceof OwnedNode;
        }
        CheckResult result;
        if (direct) {
          Object owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
          // The direct check receives the entry, the handle id, the check key and a null fourth
          // argument, in that order.
          Object[] checkArgs = ReflectionSupport.args((OwnedNode) entry, id, checkKey, null);
          Method checkMethod = ReflectionSupport.method(-5945841883802730723L, moment);
          try {
            result = (CheckResult) checkMethod.invoke(owner, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          Object owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
          Object[] entryIdArgs = ReflectionSupport.args(entryIdKey);
          Method entryIdMethod = ReflectionSupport.method(-5948525139593544249L, moment);
          Object entryId;
          try {
            entryId = entryIdMethod.invoke(entry, entryIdArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The lookup receives the split lookup key first, then the entry's id and the handle id.
          Object[] lookupArgs = ReflectionSupport.args((char) lookupHigh, lookupMiddle, (char) lookupLow, entryId, id);
          Method lookupMethod = ReflectionSupport.method(-5955947698182068658L, moment);
          try {
            result = (CheckResult) lookupMethod.invoke(owner, lookupArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] changedArgs = ReflectionSupport.args(changedKey);
        Method changedMethod = ReflectionSupport.method(-5954496254464542208L, moment);
        boolean changed;
        try {
          // Only a result that reports a change leads to logging, attaching, saving and resetting.
          // Otherwise the method goes straight to the snapshot call.
          changed = (Boolean) changedMethod.invoke(result, changedArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (changed) {
          Object[] actionArgs = ReflectionSupport.noArgs();
          Method actionMethod = ReflectionSupport.method(-5955104154688110702L, moment);
          ActionResult action;
          try {
            // The action comes from the handle id itself and may be null; a null action only skips
            // the log record.
            action = (ActionResult) actionMethod.invoke(id, actionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The nested labels each cut the chain record, attach, save, reset at a different point.
          // Breaking attach runs attach, save and reset; breaking save runs save and reset;
          // breaking reset runs only the reset. Falling through all three runs every step.
          reset:
          {
            save:
            {
              attach:
              {
                boolean check = off;
                // With a positive moment, FlowState off goes straight to the reset alone; with
                // FlowState on, only a root connection may go on to be logged.
                if (moment > 0L) {
                  if (check) {
                    break reset;
                  }
                  check = isRoot;
                }
                if (!check) {
                  break attach;
                }
                if (moment < 0L) {
                  break save;
                }
                // The comparison is by identity: only the CheckResult held in a static reflected
                // field is logged, and any other result is attached without a record.
                if (result != (CheckResult) ReflectionSupport.field(-5959648990158870207L, moment).get(null)) {
                  break attach;
                }
                if (moment <= 0L) {
                  break save;
                }
                if (action == null) {
                  break attach;
                }
                Object owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
                // The record goes to an object held in a field of the owner. Its arguments are the
                // split record key around the connection id, the action and the current time.
                Object log = ReflectionSupport.field(-5959081852529205756L, moment).get(owner);
                Object[] idArgs = ReflectionSupport.args(idKey);
                Method idMethod = ReflectionSupport.method(-5934773679926572250L, moment);
                Object connectionId;
                try {
                  connectionId = idMethod.invoke(connection, idArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] recordArgs = ReflectionSupport.args((char) recordHigh, recordMiddle, connectionId,
                                                             action, new Date(), (char) recordLow);
                Method recordMethod = ReflectionSupport.method(-5932977725144332373L, moment);
                try {
                  recordMethod.invoke(log, recordArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              // The entry receives the handle id with the flag true.
              Object[] attachArgs = ReflectionSupport.args(attachKey, id, true);
              Method attachMethod = ReflectionSupport.method(-5955903263095147254L, moment);
              try {
                attachMethod.invoke(entry, attachArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
            // The save call on the owner receives true, its key and a null third argument.
            Object[] saveArgs = ReflectionSupport.args(true, saveKey, null);
            Method saveMethod = ReflectionSupport.method(-5958594264193987561L, moment);
            try {
              saveMethod.invoke(owner, saveArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object owner = ReflectionSupport.field(-5944817816956221515L, moment).get(this);
          Object[] resetArgs = ReflectionSupport.args(resetKey);
          Method resetMethod = ReflectionSupport.method(-5944850854718607736L, moment);
          try {
            // Reached on every path through the changed branch, including FlowState off, so a
            // changed result is always followed by this reset.
            resetMethod.invoke(owner, resetArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // The snapshot is built on this with the connection, whether the checks above passed, failed
      // or were skipped, unless an exception propagated.
      Object[] snapshotArgs = ReflectionSupport.args(snapshotKey, connection);
      Method snapshotMethod = ReflectionSupport.method(-5945788687732302368L, moment);
      try {
        target = snapshotMethod.invoke(target, snapshotArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Snapshot) target;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves a display name. A root connection uses a name held in a field of this, and another
   * connection uses the name of its node's value. When FlowState is on and no name was found, a
   * call on the connection itself supplies one.
   */
  @Override
  public String getDisplayName(ActionContext connection) {
    try {
      // The key is a constant here rather than an argument, so every call resolves the same
      // members with the same argument keys.
      long key = 124557999451244L;
      long rootKey = key ^ 0x51f9b99010aaL;
      long nodeKey = key ^ 0x15741d996c21L;
      long nameKey = key ^ 0xec83b4380edL;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMiddle = (int) (nameKey << 16 >>> 32);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long fallbackKey = key ^ 0xcfe19e49980L;
      int fallbackHigh = (int) (fallbackKey >>> 48);
      int fallbackMiddle = (int) (fallbackKey << 16 >>> 32);
      int fallbackLow = (int) (fallbackKey << 48 >>> 48);
      boolean on = FlowState.isOn();
      String name = null;
      resolve:
      {
        Object found = connection;
        if (on) {
          Object[] rootArgs = ReflectionSupport.args(rootKey);
          Method rootMethod = ReflectionSupport.method(-5924973696624397410L, key);
          ActionContext root;
          try {
            root = (ActionContext) rootMethod.invoke(this, rootArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (found.equals(root)) {
            name = (String) ReflectionSupport.field(-5924586162395282726L, key).get(this);
            break resolve;
          }
          Object nodes = ReflectionSupport.field(-5925586449452099857L, key).get(this);
          Object[] getArgs = ReflectionSupport.args(connection);
          Method getMethod = ReflectionSupport.method(-5976487401923182173L, key);
          try {
            found = getMethod.invoke(nodes, getArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        OwnedNode node = (OwnedNode) found;
        // A missing node leaves name null and defers to the fallback below.
        if (on && node == null) {
          break resolve;
        }
        Object[] nodeArgs = ReflectionSupport.args(nodeKey);
        Method nodeMethod = ReflectionSupport.method(-5925040325903054996L, key);
        Object value;
        try {
          value = nodeMethod.invoke(node, nodeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectionSupport.args((char) nameHigh, nameMiddle, (char) nameLow);
        Method nameMethod = ReflectionSupport.method(-5924531425181593173L, key);
        try {
          name = (String) nameMethod.invoke(value, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // When FlowState is off, the name is returned without the fallback, null included.
      if (!on) {
        return name;
      }
      if (name != null) {
        return name;
      }
      // The fallback asks the connection with the split fallback key in char, int, char order.
      Object[] fallbackArgs = ReflectionSupport.args((char) fallbackHigh, fallbackMiddle, (char) fallbackLow);
      Method fallbackMethod = ReflectionSupport.method(-5913304961167242990L, key);
      try {
        return (String) fallbackMethod.invoke(connection, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Tears down every handle registered for a connection, in two passes over the collection
   * returned by a call on this with (connection, entriesKey). A finishing call on an object held
   * in a field of this then runs after both passes, and also when a step throws.
   */
  @Override
  public void unregister(long moment, ActionContext connection) {
    try {
      long entriesKey = moment ^ 0x29ea24f727a7L;
      long releaseKey = moment ^ 0x2766150ef222L;
      // Unlike the other splits, this key is cut into two 32-bit halves passed as two ints.
      int releaseHigh = (int) (releaseKey >>> 32);
      int releaseLow = (int) (releaseKey << 32 >>> 32);
      long closeKey = moment ^ 0x5076abf01c8cL;
      long acceptedKey = moment ^ 0x32d0ec314ba0L;
      long resolveKey = moment ^ 0x246127b6b8f5L;
      long finishKey = moment ^ 0x238f71d635b1L;
      boolean on = FlowState.isOn();
      done:
      {
        try {
          Object[] entriesArgs = ReflectionSupport.args(connection, entriesKey);
          Method entriesMethod = ReflectionSupport.method(1552366337148445970L, moment);
          Collection entries;
          try {
            entries = (Collection) entriesMethod.invoke(this, entriesArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ReflectionSupport.noArgs();
          Method iteratorMethod = ReflectionSupport.method(1548468631823339090L, moment);
          Object iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // First pass releases every entry, ignoring failures; the second pass closes them.
          while (true) {
            Object[] hasNextArgs = ReflectionSupport.noArgs();
            Method hasNextMethod = ReflectionSupport.method(1546856834614374644L, moment);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // element stays null, and exhausted is set, once the iterator runs dry; that starts
            // the second pass.
            Object element = null;
            boolean exhausted;
            if (hasNext) {
              Object[] nextArgs = ReflectionSupport.noArgs();
              Method nextMethod = ReflectionSupport.method(1546977492323776728L, moment);
              try {
                element = nextMethod.invoke(iterator, nextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              exhausted = false;
            }
            else {
              exhausted = true;
            }
            while (true) {
              boolean more = false;
              boolean process;
              prepare:
              {
                if (!exhausted) {
                  Handle handle = (Handle) element;
                  release:
                  {
                    // A failure while releasing one handle is dropped, so the remaining handles
                    // are still released.
                    try {
                      Object[] releaseArgs = ReflectionSupport.args(releaseHigh, releaseLow);
                      Method releaseMethod = ReflectionSupport.method(1552407360006103241L, moment);
                      try {
                        releaseMethod.invoke(handle, releaseArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    catch (Throwable ignored) {
                      break release;
                    }
                    more = on;
                    if (moment <= 0L) {
                      process = true;
                      break prepare;
                    }
                    if (!more) {
                      process = false;
                      break prepare;
                    }
                  }
                  // With FlowState off, the first handle's release is followed at once by the
                  // second pass. With it on, the break below returns to the outer loop for the
                  // next element.
                  if (!on) {
                    exhausted = true;
                    continue;
                  }
                  break;
                }
                // Second pass: a fresh iterator over the same entries, so every handle is visited
                // again from the start.
                Object[] restartArgs = ReflectionSupport.noArgs();
                Method restartMethod = ReflectionSupport.method(1548468631823339090L, moment);
                try {
                  element = (Iterator) restartMethod.invoke(entries, restartArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (moment <= 0L) {
                  exhausted = false;
                  continue;
                }
                // The fresh iterator replaces the first one. process false makes the next loop ask
                // for more handles before taking one.
                iterator = element;
                process = false;
              }
              // Alternates between asking whether more handles remain and closing the next one,
              // until none remain or a handle's result is not accepted.
              while (true) {
                if (process) {
                  if (more) {
                    Object[] nextArgs = ReflectionSupport.noArgs();
                    Method nextMethod = ReflectionSupport.method(1546977492323776728L, moment);
                    Object next;
                    try {
                      next = nextMethod.invoke(iterator, nextArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Handle handle = (Handle) next;
                    Object[] closeArgs = ReflectionSupport.args(closeKey);
                    Method closeMethod = ReflectionSupport.method(1561870079892643280L, moment);
                    try {
                      closeMethod.invoke(handle, closeArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // The result is read from the same handle after it has been closed.
                    Object[] resultArgs = ReflectionSupport.noArgs();
                    Method resultMethod = ReflectionSupport.method(1562217128342980455L, moment);
                    ActionResult result;
                    try {
                      result = (ActionResult) resultMethod.invoke(handle, resultArgs);
                    }
                    catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (!on) {
                      return;
                    }
                    Object value = result;
                    if (moment >= 0L) {
                      // A handle with no result is skipped without resolving, and the loop asks
                      // for the next one.
                      if (value == null) {
                        process = false;
                        continue;
                      }
                      Object[] acceptedArgs = ReflectionSupport.args(acceptedKey);
                      Method acceptedMethod = ReflectionSupport.method(1538237551746852029L, moment);
                      try {
                        value = acceptedMethod.invoke(value, acceptedArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    boolean accepted = (Boolean) value;
                    // The first handle whose result is not accepted is passed to a call on this
                    // with (connection, resolveKey, handle), and the second pass ends there.
                    if (!accepted) {
                      Object[] resolveArgs = ReflectionSupport.args(connection, resolveKey, handle);
                      Method resolveMethod = ReflectionSupport.method(1552542867778236256L, moment);
                      try {
                        resolveMethod.invoke(this, resolveArgs);
                      }
                      catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      break;
                    }
                    process = false;
                    continue;
                  }
                  break;
                }
                Object[] moreArgs = ReflectionSupport.noArgs();
                Method moreMethod = ReflectionSupport.method(1546856834614374644L, moment);
                try {
                  more = (Boolean) moreMethod.invoke(iterator, moreArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                process = true;
              }
              // Either way the second pass ends, control leaves the labeled block and reaches the
              // finishing call.
              break done;
            }
          }
        }
        catch (Throwable e) {
          // Runs the same finishing call as the normal path before rethrowing, so the owner is
          // finished whether or not teardown fails.
          Object owner = ReflectionSupport.field(1552307903772229440L, moment).get(this);
          Object[] finishArgs = ReflectionSupport.args(finishKey);
          Method finishMethod = ReflectionSupport.method(1552195701308872317L, moment);
          try {
            finishMethod.invoke(owner, finishArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          // The original failure is rethrown. If the finishing call itself throws, that exception
          // replaces it.
          throw e;
        }
      }
      Object owner = ReflectionSupport.field(1552307903772229440L, moment).get(this);
      Object[] finishArgs = ReflectionSupport.args(finishKey);
      Method finishMethod = ReflectionSupport.method(1552195701308872317L, moment);
      try {
        finishMethod.invoke(owner, finishArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Optionally completes StartupUtil.isInitialStart with false. It then passes a Runnable that
   * calls scheduleStartup(setVisible) to a reflective call on AppExecutorUtil's application
   * executor service.
   */
  @Override
  public void initialize(boolean setVisible, long moment) {
    try {
      boolean off = FlowState.isOff();
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      startup:
      {
        boolean pending = off;
        // For a non-negative moment, FlowState off returns before anything is scheduled, and
        // setVisible alone decides whether the flag is touched.
        if (moment >= 0L) {
          if (pending) {
            return;
          }
          pending = setVisible;
        }
        if (!pending) {
          break startup;
        }
        CompletableDeferred deferred = isInitialStart;
        if (moment > 0L && !off) {
          // A null deferred with a positive moment leaves the flag alone and goes on to
          // scheduling.
          if (deferred == null) {
            break startup;
          }
          deferred = isInitialStart;
        }
        // complete(false) runs only for a deferred not yet completed, so a flag that already holds
        // a value keeps it.
        boolean completed = deferred.isCompleted();
        if (off || completed) {
          break startup;
        }
        isInitialStart.complete(false);
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The lambda captures setVisible, so scheduleStartup receives the same value when the
      // executor runs it.
      Object[] executeArgs = ReflectionSupport.args((Runnable) () -> scheduleStartup(setVisible));
      Method executeMethod = ReflectionSupport.method(8205316811445092315L, moment);
      try {
        executeMethod.invoke(appExecutorService, executeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs the startup sequence on the object held in a field of this, which is cast to
   * BaseFeedbackSession below. It shows a frame obtained from that object. Then it either closes
   * the object when setVisible is true, or checks the snapshot's result and applies the items that
   * pass isCompatible. A finishing call follows whenever the collect step is reached.
   */
  private void scheduleStartup(boolean setVisible) {
    try {
      long key = 86625173139478L;
      long frameKey = key ^ 0x19b11f07e71cL;
      long showKey = key ^ 0x659590c596aaL;
      int showHigh = (int) (showKey >>> 48);
      int showMiddle = (int) (showKey << 16 >>> 32);
      int showLow = (int) (showKey << 48 >>> 48);
      long closeKey = key ^ 0x10f3c36a1597L;
      long snapshotKey = key ^ 0x49eacadb3c30L;
      long resultKey = key ^ 0x645c735af3f5L;
      int resultHigh = (int) (resultKey >>> 48);
      int resultMiddle = (int) (resultKey << 16 >>> 32);
      int resultLow = (int) (resultKey << 48 >>> 48);
      long validKey = key ^ 0x483e21f02f94L;
      long entryKey = key ^ 0x2ae9e1561e98L;
      long idKey = key ^ 0x4a3fa64c55c8L;
      long matchKey = key ^ 0x20fab362552cL;
      long collectKey = key ^ 0x76a6806b640bL;
      long applyKey = key ^ 0x75e066fd4602L;
      long failKey = key ^ 0x1e891b5b2ed1L;
      long finishKey = key ^ 0x252e2e6b1addL;
      boolean on = FlowState.isOn();
      // The same field is read again before each use below rather than kept in one local.
      Object owner = ReflectionSupport.field(8196161264420821876L, key).get(this);
      Object[] frameArgs = ReflectionSupport.args(frameKey);
      Method frameMethod = ReflectionSupport.method(8195050292123695174L, key);
      Object frame;
      try {
        frame = frameMethod.invoke(owner, frameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The frame is shown with the split show key before any check, so it is shown even when the
      // session is closed right after.
      Object[] showArgs = ReflectionSupport.args((char) showHigh, showMiddle, (char) showLow);
      Method showMethod = ReflectionSupport.method(8195251289909913384L, key);
      try {
        showMethod.invoke(frame, showArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A visible start closes the session right after showing the frame, and skips every check
      // below.
      if (on) {
        if (setVisible) {
          Object current = ReflectionSupport.field(8196161264420821876L, key).get(this);
          Object[] closeArgs = ReflectionSupport.args(closeKey);
          Method closeMethod = ReflectionSupport.method(8172032224260432434L, key);
          try {
            closeMethod.invoke(current, closeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      // The same predicate tests the snapshot's result here and filters the collected items below,
      // so both use isCompatible.
      Predicate predicate = (Predicate<ActionResult>) SessionStateManager::isCompatible;
      Object current = ReflectionSupport.field(8196161264420821876L, key).get(this);
      Object[] snapshotArgs = ReflectionSupport.args(snapshotKey);
      Method snapshotMethod = ReflectionSupport.method(8194213448586332741L, key);
      Snapshot snapshot;
      try {
        snapshot = (Snapshot) snapshotMethod.invoke(current, snapshotArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] resultArgs = ReflectionSupport.args((char) resultHigh, resultMiddle, (char) resultLow);
      Method resultMethod = ReflectionSupport.method(8173941461005769502L, key);
      ActionResult result;
      try {
        // The result is read from the snapshot with the split result key and may be null.
        result = (ActionResult) resultMethod.invoke(snapshot, resultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BaseFeedbackSession session;
      finish:
      {
        Throwable failure;
        failed:
        {
          boolean accepted;
          confirm:
          {
            proceed:
            {
              if (!on) {
                break proceed;
              }
              reject:
              {
                // A missing result is rejected: the session is closed and the method returns
                // without the finishing call.
                if (result == null) {
                  break reject;
                }
                Object[] testArgs = ReflectionSupport.args(result);
                Method testMethod = ReflectionSupport.method(8195126744258676583L, key);
                try {
                  accepted = (Boolean) testMethod.invoke(predicate, testArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // A result that isCompatible refuses is rejected the same way.
                if (!accepted) {
                  break reject;
                }
                Object[] validArgs = ReflectionSupport.args(validKey);
                Method validMethod = ReflectionSupport.method(8173065794411348105L, key);
                try {
                  accepted = (Boolean) validMethod.invoke(result, validArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // A result that fails its own validity call skips the registry match and proceeds
                // to collecting.
                if (!accepted) {
                  break proceed;
                }
                // The registry is a field of the session object, and the entry whose id is matched
                // comes from the snapshot.
                Object registryOwner = ReflectionSupport.field(8196161264420821876L, key).get(this);
                Object registry = ReflectionSupport.field(8181993991251870405L, key).get(registryOwner);
                Object[] entryArgs = ReflectionSupport.args(entryKey);
                Method entryMethod = ReflectionSupport.method(8173167138835969737L, key);
                Object entry;
                try {
                  entry = entryMethod.invoke(snapshot, entryArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] idArgs = ReflectionSupport.args(idKey);
                Method idMethod = ReflectionSupport.method(8170141360743274471L, key);
                Object entryId;
                try {
                  entryId = idMethod.invoke(entry, idArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The registry match gets the match key, the id of the snapshot's entry and the
                // result. A mismatch rejects; a match proceeds.
                Object[] matchArgs = ReflectionSupport.args(matchKey, entryId, result);
                Method matchMethod = ReflectionSupport.method(8195162590953241483L, key);
                try {
                  accepted = (Boolean) matchMethod.invoke(registry, matchArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!accepted) {
                  break reject;
                }
                break proceed;
              }
              // Rejection path shared by a null result, an incompatible result and a registry
              // mismatch; it never reaches the finishing call.
              Object closing = ReflectionSupport.field(8196161264420821876L, key).get(this);
              Object[] closeArgs = ReflectionSupport.args(closeKey);
              Method closeMethod = ReflectionSupport.method(8172032224260432434L, key);
              try {
                closeMethod.invoke(closing, closeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            try {
              session = (BaseFeedbackSession) ReflectionSupport.field(8196161264420821876L, key).get(this);
              // When FlowState is off nothing is collected, and the method goes straight to the
              // finishing call on the session.
              if (!on) {
                break finish;
              }
              Object sessionOwner = ReflectionSupport.field(8196161264420821876L, key).get(this);
              // Collection on the session object receives false, its key and the isCompatible
              // predicate. The collected value is applied back to the session, and a no-argument
              // call on the applied value decides acceptance.
              Object[] collectArgs = ReflectionSupport.args(false, collectKey, predicate);
              Method collectMethod = ReflectionSupport.method(8182913640345522390L, key);
              Object collected;
              try {
                collected = collectMethod.invoke(sessionOwner, collectArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = ReflectionSupport.args(collected, applyKey);
              Method applyMethod = ReflectionSupport.method(8193886509320549976L, key);
              Object applied;
              try {
                applied = applyMethod.invoke(session, applyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] doneArgs = ReflectionSupport.noArgs();
              Method doneMethod = ReflectionSupport.method(8171891032738393105L, key);
              try {
                accepted = (Boolean) doneMethod.invoke(applied, doneArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              // A failure while collecting or applying skips the failure call and goes to the
              // finishing call before being rethrown.
              failure = t;
              break failed;
            }
          }
          try {
            // An outcome that is not accepted triggers a call on the session with failKey before
            // finishing.
            if (!accepted) {
              Object failOwner = ReflectionSupport.field(8196161264420821876L, key).get(this);
              Object[] failArgs = ReflectionSupport.args(failKey);
              Method failMethod = ReflectionSupport.method(8195412888630350095L, key);
              try {
                failMethod.invoke(failOwner, failArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          catch (Throwable t) {
            failure = t;
            break failed;
          }
          // Success path: the session is read again so the finishing call below has its receiver.
          session = (BaseFeedbackSession) ReflectionSupport.field(8196161264420821876L, key).get(this);
          break finish;
        }
        // Failure path: the finishing call runs with the value of another field of this and
        // finishKey, then the saved failure is rethrown.
        Object finishOwner = ReflectionSupport.field(8196161264420821876L, key).get(this);
        Object[] finishArgs = ReflectionSupport.args(ReflectionSupport.field(8195286426868077430L, key).get(this), finishKey);
        Method finishMethod = ReflectionSupport.method(8179317619387266617L, key);
        try {
          finishMethod.invoke(finishOwner, finishArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      // Success path: the same finishing call on the session, so both outcomes end with it.
      Object[] finishArgs = ReflectionSupport.args(ReflectionSupport.field(8195286426868077430L, key).get(this), finishKey);
      Method finishMethod = ReflectionSupport.method(8179317619387266617L, key);
      try {
        finishMethod.invoke(session, finishArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Predicate used by scheduleStartup. With FlowState on, any result that is not a MapNode passes,
   * and a MapNode passes only if a reflective call on it with the split check key returns true.
   * With FlowState off, it returns whether the result is a MapNode.
   */
  private static boolean isCompatible(ActionResult result) {
    try {
      long key = 21635024230012L;
      long checkKey = key ^ 0x266476fbc3d1L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMiddle = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      boolean on = FlowState.isOn();
      // A null result is not a MapNode, so with FlowState on it passes.
      boolean mapNode = result instanceof MapNode;
      if (!on) {
        return mapNode;
      }
      if (!mapNode) {
        return true;
      }
      MapNode node = (MapNode) result;
      Object[] checkArgs = ReflectionSupport.args((char) checkHigh, checkMiddle, (char) checkLow);
      Method checkMethod = ReflectionSupport.method(1724876382900226056L, key);
      try {
        return (Boolean) checkMethod.invoke(node, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Throws for a null constructor argument (0, 1) or a null result (2 to 4).
   */
  private static void formatError(int i) {
    // The key is decrypt's third argument for every string, so it enters every slot index and
    // every decoding mask.
    long key = 39867699870760L;
    boolean on = FlowState.isOn();
    // Format string
    String s_encoded;
    switch (i) {
      // (char) -15482 converts to the unsigned 50054, so the first argument is 1813484520 - 50054.
      // The two branches' first arguments differ by one, so codes 2 to 4 read a different
      // format-string slot than codes 0 and 1.
      case 2, 3, 4 -> s_encoded = decrypt(1813484520 - (char) -15482, -1813484520 - -(char) -11821, (int) key);
      default -> s_encoded = decrypt(1813484520 - (char) -15483, 1813484520 - (char) -26719, (int) key);
    }
    int size = i;
    if (on) {
      // With FlowState on, codes 2 to 4 get two format arguments and codes 0 and 1 get three.
      size = (i == 2 || i == 3 || i == 4) ? 2 : 3;
    }
    // Format arguments
    Object[] message = new Object[size];
    if (on) {
      switch (i) {
        // Code 1 gets its own first argument, codes 2 to 4 share one, and code 0 uses another.
        case 1 -> message[0] = decrypt(1813484520 - (char) -15480, 1813353450 + (char) -3743, (int) key);
        case 2, 3, 4 -> message[0] = decrypt(1813484520 - (char) -15487, -1813484520 - -(char) -6880, (int) key);
        default -> message[0] = decrypt(1813484520 - (char) -15481, 1813484520 - (char) -24125, (int) key);
      }
    }
    // Each case falls through to the next one while the flow state is off.
    switch (i) {
      default:
        message[1] = decrypt(1813484520 - (char) -15486, 1813484520 - (char) -19791, (int) key);
        if (on) {
          break;
        }
      case 2:
        message[1] = decrypt(1813484520 - (char) -15485, -1813484520 - -(char) -2712, (int) key);
        if (on) {
          break;
        }
      case 3:
        message[1] = decrypt(1813484520 - (char) -15484, 1813484520 - (char) -12726, (int) key);
        if (on) {
          break;
        }
      case 4:
        message[1] = decrypt(1813484520 - (char) -15491, -1813353450 + -(char) -2156, (int) key);
        break;
    }
    // Only codes other than 2, 3 and 4 fill the third argument slot, matching their array of
    // three.
    switch (i) {
      case 3, 2, 4 -> {}
      default -> message[2] = decrypt(1813484520 - (char) -15490, 1813484520 - (char) -23644, (int) key);
    }
    // Format message with arguments
    final String formattedMessage = String.format(s_encoded, message);
    // The method never returns normally: codes 2 to 4 become IllegalStateException and every other
    // code IllegalArgumentException.
    throw switch (i) {
      case 2, 3, 4 -> new IllegalStateException(formattedMessage);
      default -> new IllegalArgumentException(formattedMessage);
    };
  }

  /**
   * Decodes one table slot on first use and caches it, so later calls that land on the same slot
   * return the cached string without decoding again.
   */
  private static String decrypt(int first, int second, int third) {
    // The slot is (first ^ third ^ 0x6C4B) & 0xFFFF, and it must fall in 0 to 9, the size of both
    // tables.
    int blockIndex=(first^third^0x6C4B)&0xFFFF;
    if(decodedStrings[blockIndex]==null){
      char[] chars=encodedStrings[blockIndex].toCharArray();
      int pad;
      // The low byte of the slot's first encoded character selects an offset from a fixed
      // 256-entry table. The character is read before it is itself decoded.
      switch(chars[0]&0xff){
        case 0:pad=9;break;case 1:pad=248;break;case 2:pad=34;break;case 3:pad=240;break;case 4:pad=236;break;case 5:pad=250;break;case 6:pad=136;break;case 7:pad=199;break;case 8:pad=58;break;
        case 9:pad=1;break;case 10:pad=217;break;case 11:pad=181;break;case 12:pad=168;break;case 13:pad=16;break;case 14:pad=137;break;case 15:pad=138;break;case 16:pad=149;break;case 17:pad=207;break;
        case 18:pad=129;break;case 19:pad=125;break;case 20:pad=32;break;case 21:pad=183;break;case 22:pad=30;break;case 23:pad=229;break;case 24:pad=108;break;case 25:pad=253;break;case 26:pad=56;break;
        case 27:pad=36;break;case 28:pad=84;break;case 29:pad=49;break;case 30:pad=13;break;case 31:pad=197;break;case 32:pad=82;break;case 33:pad=92;break;case 34:pad=218;break;case 35:pad=107;break;
        case 36:pad=50;break;case 37:pad=252;break;case 38:pad=193;break;case 39:pad=52;break;case 40:pad=99;break;case 41:pad=12;break;case 42:pad=17;break;case 43:pad=64;break;case 44:pad=139;break;
        case 45:pad=65;break;case 46:pad=112;break;case 47:pad=88;break;case 48:pad=244;break;case 49:pad=79;break;case 50:pad=148;break;case 51:pad=208;break;case 52:pad=120;break;case 53:pad=233;break;
        case 54:pad=23;break;case 55:pad=254;break;case 56:pad=119;break;case 57:pad=147;break;case 58:pad=152;break;case 59:pad=178;break;case 60:pad=6;break;case 61:pad=251;break;case 62:pad=10;break;
        case 63:pad=157;break;case 64:pad=114;break;case 65:pad=243;break;case 66:pad=116;break;case 67:pad=230;break;case 68:pad=174;break;case 69:pad=198;break;case 70:pad=194;break;case 71:pad=231;break;
        case 72:pad=211;break;case 73:pad=96;break;case 74:pad=59;break;case 75:pad=40;break;case 76:pad=72;break;case 77:pad=156;break;case 78:pad=106;break;case 79:pad=131;break;case 80:pad=173;break;
        case 81:pad=234;break;case 82:pad=121;break;case 83:pad=179;break;case 84:pad=196;break;case 85:pad=150;break;case 86:pad=37;break;case 87:pad=167;break;case 88:pad=39;break;case 89:pad=29;break;
        case 90:pad=188;break;case 91:pad=228;break;case 92:pad=45;break;case 93:pad=151;break;case 94:pad=238;break;case 95:pad=90;break;case 96:pad=180;break;case 97:pad=186;break;case 98:pad=93;break;
        case 99:pad=166;break;case 100:pad=127;break;case 101:pad=134;break;case 102:pad=128;break;case 103:pad=201;break;case 104:pad=203;break;case 105:pad=235;break;case 106:pad=191;break;case 107:pad=177;break;
        case 108:pad=202;break;case 109:pad=8;break;case 110:pad=2;break;case 111:pad=126;break;case 112:pad=212;break;case 113:pad=67;break;case 114:pad=255;break;case 115:pad=61;break;case 116:pad=110;break;
        case 117:pad=200;break;case 118:pad=227;break;case 119:pad=223;break;case 120:pad=165;break;case 121:pad=162;break;case 122:pad=71;break;case 123:pad=103;break;case 124:pad=232;break;case 125:pad=87;break;
        case 126:pad=118;break;case 127:pad=185;break;case 128:pad=47;break;case 129:pad=170;break;case 130:pad=221;break;case 131:pad=31;break;case 132:pad=42;break;case 133:pad=21;break;case 134:pad=62;break;
        case 135:pad=205;break;case 136:pad=78;break;case 137:pad=18;break;case 138:pad=46;break;case 139:pad=74;break;case 140:pad=239;break;case 141:pad=27;break;case 142:pad=164;break;case 143:pad=4;break;
        case 144:pad=224;break;case 145:pad=176;break;case 146:pad=237;break;case 147:pad=24;break;case 148:pad=220;break;case 149:pad=158;break;case 150:pad=155;break;case 151:pad=195;break;case 152:pad=68;break;
        case 153:pad=143;break;case 154:pad=171;break;case 155:pad=105;break;case 156:pad=80;break;case 157:pad=97;break;case 158:pad=213;break;case 159:pad=69;break;case 160:pad=175;break;case 161:pad=145;break;
        case 162:pad=113;break;case 163:pad=15;break;case 164:pad=135;break;case 165:pad=242;break;case 166:pad=161;break;case 167:pad=247;break;case 168:pad=44;break;case 169:pad=115;break;case 170:pad=14;break;
        case 171:pad=73;break;case 172:pad=25;break;case 173:pad=66;break;case 174:pad=204;break;case 175:pad=182;break;case 176:pad=95;break;case 177:pad=210;break;case 178:pad=77;break;case 179:pad=5;break;
        case 180:pad=140;break;case 181:pad=89;break;case 182:pad=57;break;case 183:pad=86;break;case 184:pad=225;break;case 185:pad=109;break;case 186:pad=123;break;case 187:pad=41;break;case 188:pad=28;break;
        case 189:pad=130;break;case 190:pad=38;break;case 191:pad=222;break;case 192:pad=111;break;case 193:pad=219;break;case 194:pad=246;break;case 195:pad=76;break;case 196:pad=63;break;case 197:pad=184;break;
        case 198:pad=245;break;case 199:pad=209;break;case 200:pad=70;break;case 201:pad=48;break;case 202:pad=153;break;case 203:pad=117;break;case 204:pad=75;break;case 205:pad=154;break;case 206:pad=100;break;
        case 207:pad=101;break;case 208:pad=51;break;case 209:pad=60;break;case 210:pad=133;break;case 211:pad=169;break;case 212:pad=104;break;case 213:pad=7;break;case 214:pad=94;break;case 215:pad=22;break;
        case 216:pad=216;break;case 217:pad=81;break;case 218:pad=144;break;case 219:pad=215;break;case 220:pad=214;break;case 221:pad=91;break;case 222:pad=122;break;case 223:pad=249;break;case 224:pad=102;break;
        case 225:pad=33;break;case 226:pad=132;break;case 227:pad=26;break;case 228:pad=85;break;case 229:pad=206;break;case 230:pad=0;break;case 231:pad=190;break;case 232:pad=11;break;case 233:pad=241;break;
        case 234:pad=53;break;case 235:pad=160;break;case 236:pad=141;break;case 237:pad=189;break;case 238:pad=146;break;case 239:pad=163;break;case 240:pad=124;break;case 241:pad=159;break;case 242:pad=55;break;
        case 243:pad=83;break;case 244:pad=19;break;case 245:pad=187;break;case 246:pad=142;break;case 247:pad=192;break;case 248:pad=43;break;case 249:pad=20;break;case 250:pad=35;break;case 251:pad=226;break;
        case 252:pad=172;break;case 253:pad=54;break;case 254:pad=98;break;default:pad=3;
      }
      int offset = pad;
      int mixed;
      // key_hi starts as the low byte of second ^ third minus the offset, and key_lo as the next
      // byte minus it. Negative values wrap by 256; for example, a byte of 5 with offset 9 gives
      // 252.
      int key_hi=((mixed=(second^third))&0xFF)-offset;
      if(key_hi<0)key_hi+=256;
      int key_lo=((mixed&0xFFFF)>>>8)-offset;
      if(key_lo<0)key_lo+=256;
      for(int i=0;i<chars.length;i++){
        // Even positions use key_hi and odd positions key_lo, so the two keys evolve
        // independently.
        if(i%2==0){
          chars[i]^=key_hi;
          // The key rotates right by three within eight bits and then absorbs the decoded
          // character; for example, 1 rotates to 32 before that XOR. Each output character
          // therefore depends on all earlier characters of the same parity.
          key_hi=((key_hi>>>3)|(key_hi<<5))^chars[i];
          key_hi&=0xFF;
        } else {
          chars[i]^=key_lo;
          key_lo=((key_lo>>>3)|(key_lo<<5))^chars[i];
          key_lo&=0xFF;
        }
      }
      // The cached value is interned, so every decode of a slot yields the same instance.
      decodedStrings[blockIndex]=new String(chars).intern();
    }
    return decodedStrings[blockIndex];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so any Throwable leaves unchanged. Call sites infer T
    // as RuntimeException, which is why they need not declare checked exceptions. The return type
    // lets them write throw sneakyThrow(x), so the compiler sees control end there.
    throw (T) thrown;
  }
}
