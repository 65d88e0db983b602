/*
 * Answers ActionHandler queries about an ActionContext from lookups built over the nodes and entry
 * groups of the outer Flags instance. The constructor walks the outer instance's nodes and passes
 * each one, with the key it reports, into a field of this object. findEntry, isActive, getEntries,
 * getDisplayName and resolveEntry each look the owner up in such a field and then call further
 * members on what they find. unregister walks an owner's entries in two passes and ends with a
 * release call, and initialize hands refresh to the application executor. Most field reads and
 * calls go through StringTable with a long key, and failures leave unchecked through rethrow.
 */
package com.intellij.ide.session;

import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.Descriptor;
import com.intellij.ide.session.Handle;
import com.intellij.ide.session.Snapshot;
import com.intellij.ide.closing.ActionHandler;
import com.intellij.ide.closing.Config;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.jbaccount.model.ActionResult;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

// Members are resolved by numeric id through StringTable and called reflectively.
final class ReflectiveDispatcher extends SessionBase implements ActionHandler {

  /**
   * Context given at construction, kept unchanged for the lifetime of the dispatcher.
   */
  private final ActionContext owner;
  /**
   * Must not be null: the constructor calls formatError(0) before any field is assigned, and
   * formatError throws on each of its paths, so a null context stops construction.
   */
  @NotNull
  private final Config context;
  private final Descriptor descriptor;
  /**
   * Already exists and is empty when the constructor body runs, because Java runs field
   * initializers right after the super call returns and before the rest of the constructor.
   */
  private final Map<ActionContext, Node2> cache = new HashMap<>();
  /**
   * The same Flags instance that the constructor passes to SessionBase as outer.
   */
  final Flags flags;
  /**
   * Encoded strings filled once by the static initializer; decodeString reads a slot from it by an
   * index mixed from its arguments.
   */
  private static final String[] stringTable;
  /**
   * Per-slot cache of decoded strings with the same eight slots as stringTable; a slot stays null
   * until decodeString first fills it, and later calls for that slot return the stored string.
   */
  private static final String[] decodedStrings;

  /**
   * The three key arguments are packed into one long key that selects fields and members through
   * StringTable; outer and name go to SessionBase before anything else runs.
   */
  ReflectiveDispatcher(Flags outer, @NotNull char keyHigh, @NotNull ActionContext owner,
                       @NlsContexts.DetailedDescription int keyMid, Config context,
                       @NlsContexts.DetailedDescription Descriptor descriptor, char keyLow,
                       String name) {
    super(outer, name);
    this.flags = outer;
    // keyHigh fills the top 16 bits, keyMid the middle 32 bits and keyLow the low 16 bits. For
    // keyHigh 1, keyMid 2 and keyLow 3 the key is 0x0001000000020003. The shift pair on keyMid
    // clears its sign-extended upper bits, so a negative keyMid still stays within the middle 32
    // bits.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // Key handed to each node's key-reporting member; it differs from key only in the bits set in
    // the XOR constant, and XOR with the same constant gives key back.
    long nodeKey = key ^ 0x1a15fc1568c3L;
    // When traced is true the loop body below runs once and then the constructor ends; when it is
    // false the loop repeats until the iterator reports no more elements.
    boolean traced = Flags.isTraced();
    if (context == null) {
      formatError(0);
    }

    try {
      this.owner = owner;
      this.context = context;
      this.descriptor = descriptor;
      // Reads a field of the outer Flags instance, then obtains an Iterator from it through a
      // member looked up for this key. The result is cast to Iterator, so the member must return
      // one or construction fails with ClassCastException.
      Object nodes = StringTable.getField(5720350799303077406L, key).get(outer);
      Object[] iteratorArgs = StringTable.noArgs();
      Method iteratorMethod = StringTable.getMethod(5741094196797292901L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(nodes, iteratorArgs);
      } catch (InvocationTargetException e) {
        // Rethrows the exception raised inside the invoked member rather than the reflective
        // wrapper, so callers see the target's own failure; each reflective call below repeats
        // this pattern.
        throw e.getTargetException();
      }
      // indexes the outer instance's nodes by the key each node reports
      do {
        // hasNext and next are looked up afresh on every pass, each with the same key as the
        // iterator lookup.
        Object[] hasNextArgs = StringTable.noArgs();
        Method hasNextMethod = StringTable.getMethod(5742009181045025324L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          // Returning here is the normal way construction ends once the iterator is exhausted.
          return;
        }
        Object[] nextArgs = StringTable.noArgs();
        Method nextMethod = StringTable.getMethod(5742031389525598720L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Node2 node = (Node2) next;
        // The target field of this instance is read again for every node and must already hold its
        // value. The key each node reports becomes the lookup key, and the node itself is stored
        // under it.
        Object index = StringTable.getField(5704167916623960478L, key).get(this);
        Object[] keyArgs = StringTable.args(nodeKey);
        Method keyMethod = StringTable.getMethod(5723609142199394323L, key);
        Object nodeOwner;
        try {
          nodeOwner = keyMethod.invoke(node, keyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] putArgs = StringTable.args(nodeOwner, node);
        Method putMethod = StringTable.getMethod(5741174169202975896L, key);
        try {
          putMethod.invoke(index, putArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (!traced);
    } catch (Throwable t) {
      // Any Throwable, checked or not, leaves through rethrow without being wrapped, including
      // reflective access failures that are not InvocationTargetException.
      throw rethrow(t);
    }
  }

  /**
   * Returns the stored session field when it is set. When it is null and Flags.isChecked() is
   * true, the answer comes from a member of this instance called with a key derived from the given
   * one. When Flags.isChecked() is false the field value is returned even if null.
   */
  @Override
  public ActionContext getCurrentSession(long key) {
    try {
      // Derived key for the fallback call; XOR with the same constant maps it back to key.
      long lookupKey = key ^ 0x571ee1eb929eL;
      boolean checked = Flags.isChecked();
      ActionContext current = (ActionContext) StringTable.getField(3426494596181266036L, key).get(this);
      if (!checked || current != null) {
        return current;
      }
      Object[] args = StringTable.args(lookupKey);
      Method method = StringTable.getMethod(3426449159012983982L, key);
      try {
        return (ActionContext) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns the config field. When key is positive and the field is null, a static member is first
   * called with argument 1; if that member returns instead of throwing, the null field is still
   * returned.
   */
  @Override
  @NotNull
  public Config getConfig(long key) {
    try {
      Config config = (Config) StringTable.getField(-5749798189414503004L, key).get(this);
      if (key > 0L && config == null) {
        Object[] args = StringTable.args(1);
        Method method = StringTable.getMethod(-5749588133038951572L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return config;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the long key from its three parts, asks a map field for a no-argument view of its
   * contents and passes that view to a static member, whose result is returned as a Collection.
   */
  @Override
  public Collection collectItems(char keyHigh, int keyMid, char keyLow) {
    try {
      // Same packing as in the constructor: keyHigh in the top 16 bits, keyMid in the middle 32
      // bits, keyLow in the low 16 bits.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object map = StringTable.getField(-7225459287759991539L, key).get(this);
      Object[] valuesArgs = StringTable.noArgs();
      Method valuesMethod = StringTable.getMethod(-7222263264879230964L, key);
      Object values;
      try {
        values = valuesMethod.invoke(map, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args = StringTable.args(values);
      Method method = StringTable.getMethod(-7222313776608121156L, key);
      try {
        return (Collection) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks the owner up in a map field and returns null on a miss. On a hit it builds a Snapshot
   * from the owner, a Handle read from the node, a boolean read from the node's state, and a
   * snapshot key derived from the given key.
   */
  @Override
  public Snapshot findEntry(long key, ActionContext owner) {
    try {
      long handleKey = key ^ 0x15618a1d1e47L;
      // Splits handleKey into the char, int, char triple that three-part members expect: top 16
      // bits, middle 32 bits, low 16 bits. For handleKey 0x0001000000020003 this gives 1, 2 and 3,
      // the reverse of the packing in the constructor.
      int handleHigh = (int) (handleKey >>> 48);
      int handleMid = (int) (handleKey << 16 >>> 32);
      int handleLow = (int) (handleKey << 48 >>> 48);
      // Each derived key below is key XORed with its own constant, so each call gets a different
      // key even though all come from the same caller value.
      long stateKey = key ^ 0x1e243c08c12L;
      long flagKey = key ^ 0x5364fdd96142L;
      int flagHigh = (int) (flagKey >>> 48);
      int flagMid = (int) (flagKey << 16 >>> 32);
      int flagLow = (int) (flagKey << 48 >>> 48);
      long snapshotKey = key ^ 0x6072f33fdbdcL;
      Object map = StringTable.getField(5587889006342642491L, key).get(this);
      Object[] lookupArgs = StringTable.args(owner);
      Method lookupMethod = StringTable.getMethod(5565416462687691152L, key);
      Object found;
      try {
        found = lookupMethod.invoke(map, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lookup result is cast to Node2, so the map must hold Node2 values for this owner or a
      // ClassCastException leaves through rethrow.
      Node2 node = (Node2) found;
      if (node != null) {
        Object[] handleArgs = StringTable.args((char) handleHigh, handleMid, (char) handleLow);
        Method handleMethod = StringTable.getMethod(5619711716279964614L, key);
        Handle handle;
        try {
          handle = (Handle) handleMethod.invoke(node, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The state comes from the node, and the flag comes from that state, so the second call
        // depends on the first succeeding.
        Object[] stateArgs = StringTable.args(stateKey);
        Method stateMethod = StringTable.getMethod(5617417694052018015L, key);
        Object state;
        try {
          state = stateMethod.invoke(node, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] flagArgs = StringTable.args((char) flagHigh, flagMid, (char) flagLow);
        Method flagMethod = StringTable.getMethod(5617856128382107547L, key);
        boolean flag;
        try {
          flag = (Boolean) flagMethod.invoke(state, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The third Snapshot argument is always true on this path; only the handle and the flag
        // read from the node's state vary between calls.
        return new Snapshot(owner, handle, true, flag, snapshotKey);
      }
      return null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * For a positive key, an owner with no node gives false when Flags.isChecked() is true.
   * Otherwise the answer is the Boolean that a member of the found node returns for a key derived
   * from the given one.
   */
  @Override
  public boolean isActive(long key, ActionContext owner) {
    try {
      // Derived key used only for the node's member call when key is positive.
      long existsKey = key ^ 0x31aae40fce70L;
      boolean checked = Flags.isChecked();
      Object map = StringTable.getField(6449725589477330741L, key).get(this);
      Object[] lookupArgs = StringTable.args(owner);
      Method lookupMethod = StringTable.getMethod(6427332639074186654L, key);
      Object found;
      try {
        found = lookupMethod.invoke(map, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Node2 node = (Node2) found;
      Object result = node;
      // Only a positive key leads to the member call on the node; the checked test sits inside, so
      // a missing node returns false before any call on it.
      if (key > 0L) {
        if (checked && result == null) {
          return false;
        }
        Object[] existsArgs = StringTable.args(existsKey);
        Method existsMethod = StringTable.getMethod(6484003071466826819L, key);
        try {
          result = existsMethod.invoke(result, existsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (Boolean) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up the owner's EntryGroup and turns it into a Collection in one of three ways, depending
   * on the sign of key and on whether a group was found.
   */
  @Override
  @NotNull
  public Collection getEntries(ActionContext owner, long key) {
    try {
      long entriesKey = key ^ 0x5424cae6f0feL;
      boolean checked = Flags.isChecked();
      Object map = StringTable.getField(3627178224390333665L, key).get(this);
      Object[] lookupArgs = StringTable.args(owner);
      Method lookupMethod = StringTable.getMethod(3667668268183723594L, key);
      Object found;
      try {
        found = lookupMethod.invoke(map, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EntryGroup group = (EntryGroup) found;
      Object result = group;
      Collection entries;
      // A negative key skips the group's member call and returns the looked-up object itself as
      // the collection, with no null check afterwards.
      if (key < 0L) {
        entries = (Collection) result;
      } else if (checked && result == null) {
        Object[] emptyArgs = StringTable.noArgs();
        Method emptyMethod = StringTable.getMethod(3613712816975993229L, key);
        try {
          entries = (List) emptyMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        // Otherwise the group's own member, called with a derived key, supplies the entries.
        Object[] entriesArgs = StringTable.args(entriesKey);
        Method entriesMethod = StringTable.getMethod(3606164212679186119L, key);
        try {
          result = entriesMethod.invoke(result, entriesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        entries = (Collection) result;
      }
      // For a non-negative key, a null collection at this point leads to a static member called
      // with argument 2 before returning.
      if (key >= 0L && entries == null) {
        Object[] args = StringTable.args(2);
        Method method = StringTable.getMethod(3625815896147423496L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return entries;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a label for the owner through the owner's node and that node's value. If no label is
   * found while Flags.isChecked() is true, it asks the owner itself through a fallback member. It
   * uses a fixed key rather than a caller-supplied one.
   */
  @Override
  public String getDisplayName(ActionContext owner) {
    try {
      // Fixed key from which the three derived keys below are formed by XOR.
      long key = 124557999451244L;
      long nodeKey = key ^ 0x15741d996c21L;
      long labelKey = key ^ 0xec83b4380edL;
      // labelKey and fallbackKey are each split into top 16, middle 32 and low 16 bits, as in
      // findEntry, for the three-part label and fallback members.
      int labelHigh = (int) (labelKey >>> 48);
      int labelMid = (int) (labelKey << 16 >>> 32);
      int labelLow = (int) (labelKey << 48 >>> 48);
      long fallbackKey = key ^ 0xcfe19e49980L;
      int fallbackHigh = (int) (fallbackKey >>> 48);
      int fallbackMid = (int) (fallbackKey << 16 >>> 32);
      int fallbackLow = (int) (fallbackKey << 48 >>> 48);
      boolean checked = Flags.isChecked();
      // Starts as null so that a missing node leaves no label and leads to the fallback.
      String label = null;
      Object map = StringTable.getField(-5926948334550582520L, key).get(this);
      Object[] lookupArgs = StringTable.args(owner);
      Method lookupMethod = StringTable.getMethod(-5976487401923182173L, key);
      Object found;
      try {
        found = lookupMethod.invoke(map, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Node2 node = (Node2) found;
      if (!checked || node != null) {
        Object[] valueArgs = StringTable.args(nodeKey);
        Method valueMethod = StringTable.getMethod(-5925040325903054996L, key);
        Object value;
        try {
          value = valueMethod.invoke(node, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] labelArgs = StringTable.args((char) labelHigh, labelMid, (char) labelLow);
        Method labelMethod = StringTable.getMethod(-5924531425181593173L, key);
        try {
          label = (String) labelMethod.invoke(value, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // A label found above is returned directly; only a null label while Flags.isChecked() is
      // true reaches the fallback call on the owner.
      if (!checked || label != null) {
        return label;
      }
      Object[] fallbackArgs = StringTable.args((char) fallbackHigh, fallbackMid, (char) fallbackLow);
      Method fallbackMethod = StringTable.getMethod(-5913304961167242990L, key);
      try {
        return (String) fallbackMethod.invoke(owner, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up the owner's node, may push the given handle through an update step on it, and then
   * returns the Snapshot that a member of this instance produces for the owner.
   */
  @Override
  public Snapshot resolveEntry(ActionContext owner, long key, Handle handle) {
    try {
      // Six derived keys, one for each member call below, all from the caller's key and each with
      // its own XOR constant.
      long updateKey = key ^ 0xc2cdbf36c16L;
      long appliedKey = key ^ 0x18a61611b202L;
      long markKey = key ^ 0x4e1728b95371L;
      long notifyKey = key ^ 0x28296a1cb8caL;
      long flushKey = key ^ 0x7ee56608d44L;
      long entryKey = key ^ 0x7599a1cde088L;
      boolean checked = Flags.isChecked();
      Object map = StringTable.getField(-5979550039103439949L, key).get(this);
      Object[] lookupArgs = StringTable.args(owner);
      Method lookupMethod = StringTable.getMethod(-5930078179370630888L, key);
      Object found;
      try {
        found = lookupMethod.invoke(map, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Node2 node = (Node2) found;
      Object result = this;
      // The update block runs only when a node exists, key is non-negative and Flags.isChecked()
      // is true. A missing node skips the update and still leads to the entry lookup at the end.
      if (node == null || key >= 0L) {
        if (node != null && checked) {
          // The updater, notifier and flusher are all read from the same field id, so the three
          // calls go to one object; the update takes the node, the handle, a derived key and a
          // null last argument.
          Object updater = StringTable.getField(-5979499356145604437L, key).get(this);
          Object[] updateArgs = StringTable.args(node, handle, updateKey, null);
          Method updateMethod = StringTable.getMethod(-5945841883802730723L, key);
          UpdateResult update;
          try {
            update = (UpdateResult) updateMethod.invoke(updater, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] appliedArgs = StringTable.args(appliedKey);
          Method appliedMethod = StringTable.getMethod(-5954496254464542208L, key);
          boolean applied;
          try {
            applied = (Boolean) appliedMethod.invoke(update, appliedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Marking the node with the handle, notifying and flushing happen only when the update
          // reports that it was applied, and always in that order.
          if (applied) {
            Object[] markArgs = StringTable.args(markKey, handle, true);
            Method markMethod = StringTable.getMethod(-5974979563313475099L, key);
            try {
              markMethod.invoke(node, markArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object notifier = StringTable.getField(-5979499356145604437L, key).get(this);
            Object[] notifyArgs = StringTable.args(true, notifyKey, null);
            Method notifyMethod = StringTable.getMethod(-5958594264193987561L, key);
            try {
              notifyMethod.invoke(notifier, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object flusher = StringTable.getField(-5979499356145604437L, key).get(this);
            Object[] flushArgs = StringTable.args(flushKey);
            Method flushMethod = StringTable.getMethod(-5944850854718607736L, key);
            try {
              flushMethod.invoke(flusher, flushArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // The returned Snapshot comes from a member of this instance called with a derived key and
        // the owner, after any update above has completed.
        Object[] entryArgs = StringTable.args(entryKey, owner);
        Method entryMethod = StringTable.getMethod(-5979744589274644622L, key);
        try {
          result = entryMethod.invoke(this, entryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (Snapshot) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Fetches the owner's entries, touches each Handle in a first pass, then scans again to drop the
   * first entry whose result fails its check. A release call on a guard field follows both normal
   * and failing completion of the passes.
   */
  @Override
  public void unregister(long key, ActionContext owner) {
    try {
      long listKey = key ^ 0x29ea24f727a7L;
      long touchKey = key ^ 0x2766150ef222L;
      // Unlike the three-part splits elsewhere, touchKey is cut into two ints: high 32 bits and
      // low 32 bits. For 0x0000000500000007 this gives 5 and 7.
      int touchHigh = (int) (touchKey >>> 32);
      int touchLow = (int) (touchKey << 32 >>> 32);
      long prepareKey = key ^ 0x5076abf01c8cL;
      long checkKey = key ^ 0x32d0ec314ba0L;
      long dropKey = key ^ 0x246127b6b8f5L;
      long releaseKey = key ^ 0x238f71d635b1L;
      boolean checked = Flags.isChecked();
      Object[] listArgs = StringTable.args(owner, listKey);
      Method listMethod = StringTable.getMethod(1581271190841787625L, key);
      Collection entries;
      try {
        // The list comes from a member of this instance given the owner and a derived key. A
        // failure here leaves before the try below, so it is not followed by the release call.
        entries = (Collection) listMethod.invoke(this, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] iteratorArgs = StringTable.noArgs();
        Method iteratorMethod = StringTable.getMethod(1548468631823339090L, key);
        Object iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // first pass touches every entry, second pass drops the first entry whose result fails the check
        scan:
        while (true) {
          // hasNext and next are looked up afresh on each pass. Once the iterator runs out,
          // element stays null and exhausted becomes true, which sends control to the restart
          // below.
          Object[] hasNextArgs = StringTable.noArgs();
          Method hasNextMethod = StringTable.getMethod(1546856834614374644L, key);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object element = null;
          boolean exhausted;
          if (hasNext) {
            Object[] nextArgs = StringTable.noArgs();
            Method nextMethod = StringTable.getMethod(1546977492323776728L, key);
            try {
              element = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exhausted = false;
          } else {
            exhausted = true;
          }
          while (true) {
            boolean hasMore = false;
            boolean fetched;
            prepare: {
              if (!exhausted) {
                Handle handle = (Handle) element;
                touch: {
                  // A failure while touching one handle is swallowed; with Flags.isChecked() true
                  // the scan then moves on to the next element.
                  try {
                    Object[] touchArgs = StringTable.args(touchHigh, touchLow);
                    Method touchMethod = StringTable.getMethod(1552407360006103241L, key);
                    try {
                      touchMethod.invoke(handle, touchArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable ignored) {
                    break touch;
                  }
                  // With a positive key and Flags.isChecked() true, control leaves the touch block
                  // and continues the scan with the next element.
                  hasMore = checked;
                  if (key <= 0L) {
                    fetched = true;
                    break prepare;
                  }
                  if (!hasMore) {
                    fetched = false;
                    break prepare;
                  }
                }
                if (!checked) {
                  exhausted = true;
                  continue;
                }
                continue scan;
              }
              // When the first pass is done, the list is asked for a fresh iterator through the
              // same member id, so the second pass starts again from the first entry.
              Object[] restartArgs = StringTable.noArgs();
              Method restartMethod = StringTable.getMethod(1548468631823339090L, key);
              try {
                element = (Iterator) restartMethod.invoke(entries, restartArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (key < 0L) {
                exhausted = false;
                continue;
              }
              // The new iterator replaces the old one; fetched is false, so the loop below first
              // asks it whether an element exists.
              iterator = element;
              fetched = false;
            }
            // Second pass: each handle gets its prepare member and then yields an ActionResult. A
            // non-null result is checked, and a false check drops that handle from the owner
            // through a member of this instance.
            while (true) {
              if (fetched) {
                if (hasMore) {
                  Object[] nextArgs = StringTable.noArgs();
                  Method nextMethod = StringTable.getMethod(1546977492323776728L, key);
                  Object next;
                  try {
                    next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Handle handle = (Handle) next;
                  Object[] prepareArgs = StringTable.args(prepareKey);
                  Method prepareMethod = StringTable.getMethod(1561870079892643280L, key);
                  try {
                    prepareMethod.invoke(handle, prepareArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] resultArgs = StringTable.noArgs();
                  Method resultMethod = StringTable.getMethod(1562217128342980455L, key);
                  ActionResult result;
                  try {
                    result = (ActionResult) resultMethod.invoke(handle, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!checked) {
                    return;
                  }
                  // With a positive key a null result skips the check, so that entry is kept and
                  // the scan goes on to the next one.
                  if (key <= 0L || result != null) {
                    Object outcome = result;
                    if (key > 0L) {
                      Object[] checkArgs = StringTable.args(checkKey);
                      Method checkMethod = StringTable.getMethod(1538237551746852029L, key);
                      try {
                        outcome = checkMethod.invoke(outcome, checkArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    boolean kept = (Boolean) outcome;
                    if (!kept) {
                      Object[] dropArgs = StringTable.args(owner, dropKey, handle);
                      Method dropMethod = StringTable.getMethod(1582521632251094725L, key);
                      try {
                        dropMethod.invoke(this, dropArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // Only the first failing entry is dropped; breaking here ends the whole
                      // scan.
                      break;
                    }
                  }
                  fetched = false;
                  continue;
                }
                // No further entries: the scan ends without dropping anything.
                break;
              }
              // Asking hasNext and then setting fetched makes the next round take an element only
              // when one exists.
              Object[] moreArgs = StringTable.noArgs();
              Method moreMethod = StringTable.getMethod(1546856834614374644L, key);
              try {
                hasMore = (Boolean) moreMethod.invoke(iterator, moreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              fetched = true;
            }
            break scan;
          }
        }
      } catch (Throwable t) {
        // Releases through a guard field with a derived key and then rethrows the original
        // failure, so the release runs on both the failing and the normal path, like a finally
        // block.
        Object guard = StringTable.getField(1581231195607601246L, key).get(this);
        Object[] releaseArgs = StringTable.args(releaseKey);
        Method releaseMethod = StringTable.getMethod(1552195701308872317L, key);
        try {
          releaseMethod.invoke(guard, releaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw t;
      }
      // Normal completion: the same release call as on the failure path.
      Object guard = StringTable.getField(1581231195607601246L, key).get(this);
      Object[] releaseArgs = StringTable.args(releaseKey);
      Method releaseMethod = StringTable.getMethod(1552195701308872317L, key);
      try {
        releaseMethod.invoke(guard, releaseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Wraps refresh(force) in a Runnable and passes it as the only argument to a member looked up on
   * the application executor, so refresh runs on whatever thread that member hands it to. The
   * force value is captured when initialize is called.
   */
  @Override
  public void initialize(boolean force, long key) {
    try {
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] args = StringTable.args((Runnable) () -> refresh(force));
      Method method = StringTable.getMethod(8193470904828349043L, key);
      try {
        method.invoke(appExecutorService, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Works against the outer object held in one field. It reads a state and sets a mode on it, then
   * either runs a forced action and returns, or decides whether the outer object is idle. It runs
   * one more action when it is not idle, and ends with a release call that also receives another
   * field of this instance.
   */
  private void refresh(boolean force) {
    try {
      // Fixed key; all derived keys below come from it by XOR with separate constants.
      long key = 42923526704729L;
      long stateKey = key ^ 0x707008245953L;
      long modeKey = key ^ 0xc5487e628e5L;
      int modeHigh = (int) (modeKey >>> 48);
      int modeMid = (int) (modeKey << 16 >>> 32);
      int modeLow = (int) (modeKey << 48 >>> 48);
      long forceKey = key ^ 0x7932d449abd8L;
      long filterKey = key ^ 0x1f679748da44L;
      long queryKey = key ^ 0x1c2171def84dL;
      long idleKey = key ^ 0x77480c78909eL;
      long releaseKey = key ^ 0x4cef3948a492L;
      boolean traced = Flags.isTraced();
      // The same field id is read again before each later call, so all of them target the object
      // this field holds at that moment.
      Object outer = StringTable.getField(-3491773730540500443L, key).get(this);
      Object[] stateArgs = StringTable.args(stateKey);
      Method stateMethod = StringTable.getMethod(-3461646250626136567L, key);
      Object state;
      try {
        state = stateMethod.invoke(outer, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The mode is set on the state before any branch is chosen, so it happens on every path that
      // gets this far.
      Object[] modeArgs = StringTable.args((char) modeHigh, modeMid, (char) modeLow);
      Method modeMethod = StringTable.getMethod(-3462132997966800537L, key);
      try {
        modeMethod.invoke(state, modeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Throwable failure;
      release: {
        boolean idle;
        // When traced is true, the force flag itself stands in for the idle result and no filter
        // or query is made.
        if (traced) {
          idle = force;
        } else {
          // A forced refresh calls one member on the outer object and returns at once, without
          // reaching either release call below.
          if (force) {
            Object target = StringTable.getField(-3491773730540500443L, key).get(this);
            Object[] args = StringTable.args(forceKey);
            Method method = StringTable.getMethod(-3519688712236229507L, key);
            try {
              method.invoke(target, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          // Filters with matchesTarget, builds a query from the filtered result, and asks the
          // query whether it is idle. Any failure here is stored and rethrown only after the
          // release call.
          try {
            Flags owningFlags = (Flags) StringTable.getField(-3491773730540500443L, key).get(this);
            Object source = StringTable.getField(-3491773730540500443L, key).get(this);
            Object[] filterArgs = StringTable.args(false, filterKey,
                    (Predicate<ActionResult>) ReflectiveDispatcher::matchesTarget);
            Method filterMethod = StringTable.getMethod(-3476526742731100519L, key);
            Object filtered;
            try {
              filtered = filterMethod.invoke(source, filterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] queryArgs = StringTable.args(filtered, queryKey);
            Method queryMethod = StringTable.getMethod(-3460486774587324393L, key);
            Object query;
            try {
              query = queryMethod.invoke(owningFlags, queryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] idleArgs = StringTable.noArgs();
            Method idleMethod = StringTable.getMethod(-3519833210379709858L, key);
            try {
              idle = (Boolean) idleMethod.invoke(query, idleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            failure = t;
            break release;
          }
        }
        try {
          // A non-idle result triggers one more member on the outer object; a failure there is
          // also stored for rethrowing after release.
          if (!idle) {
            Object target = StringTable.getField(-3491773730540500443L, key).get(this);
            Object[] args = StringTable.args(idleKey);
            Method method = StringTable.getMethod(-3461969208880140480L, key);
            try {
              method.invoke(target, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable t) {
          failure = t;
          break release;
        }
        // Success path: the release call receives a field of this instance and a derived key, then
        // refresh returns.
        Flags owningFlags = (Flags) StringTable.getField(-3491773730540500443L, key).get(this);
        Object[] args = StringTable.args(StringTable.getField(-3490886355020444229L, key).get(this), releaseKey);
        Method method = StringTable.getMethod(-3489817585548331946L, key);
        try {
          method.invoke(owningFlags, args);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Failure path: the same release call as on success, then the stored failure is thrown.
      Object target = StringTable.getField(-3491773730540500443L, key).get(this);
      Object[] args = StringTable.args(StringTable.getField(-3490886355020444229L, key).get(this), releaseKey);
      Method method = StringTable.getMethod(-3489817585548331946L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      throw failure;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Predicate used by the filter in refresh. When Flags.isTraced() is false, any result that is
   * not a MapNode passes, and a MapNode passes only if its member, called with the split key,
   * returns true. When traced is true, the answer is just whether the result is a MapNode.
   */
  private static boolean matchesTarget(ActionResult result) {
    try {
      long key = 107915564282643L;
      long matchKey = key ^ 0x57ef31cb26beL;
      int matchHigh = (int) (matchKey >>> 48);
      int matchMid = (int) (matchKey << 16 >>> 32);
      int matchLow = (int) (matchKey << 48 >>> 48);
      boolean traced = Flags.isTraced();
      boolean matches = result instanceof MapNode;
      if (traced) {
        return matches;
      }
      if (!matches) {
        return true;
      }
      MapNode node = (MapNode) result;
      Object[] args = StringTable.args((char) matchHigh, matchMid, (char) matchLow);
      Method method = StringTable.getMethod(-972623153236120217L, key);
      try {
        return (Boolean) method.invoke(node, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message from decoded strings and throws it, so no call returns normally. With
   * Flags.isChecked() true, n equal to 1 or 2 gives IllegalStateException with two format
   * arguments. Any other n, such as the 0 passed by the constructor, gives
   * IllegalArgumentException with three.
   */
  private static void formatError(int n) {
    long key = 77530165960710L;
    boolean checked = Flags.isChecked();
    String format;
    switch (n) {
      case 1:
      case 2:
        // The two branches differ only in which cached string is chosen; the id expressions are
        // passed to decodeString as they stand.
        format = decodeString(-1711249920 - 28146, 1711249920 + (char) -18138, (int) key);
        break;
      default:
        format = decodeString(-1711249920 - 28145, -1711249920 - 28827, (int) key);
        break;
    }
    int size;
    // With Flags.isChecked() false the argument array length is n itself rather than 2 or 3.
    if (!checked) {
      size = n;
    } else {
      switch (n) {
        case 1:
        case 2:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] params = new Object[size];
    // The first argument slot is filled only when Flags.isChecked() is true.
    if (checked) {
      switch (n) {
        case 1:
        case 2:
          params[0] = decodeString(-1711249920 - 28148, -1711249920 + -(char) -10509, (int) key);
          break;
        default:
          params[0] = decodeString(-1711249920 - 28147, 1711249920 + (char) -22791, (int) key);
          break;
      }
    }
    switch (n) {
      case 1:
        params[1] = decodeString(-1711249920 - 28150, -1711249920 + -(char) -16158, (int) key);
        if (!checked) {
          params[1] = decodeString(-1711249920 - 28151, 1711249920 + (char) -16972, (int) key);
        }
        break;
      case 2:
        params[1] = decodeString(-1711249920 - 28151, 1711249920 + (char) -16972, (int) key);
        break;
      default:
        params[1] = decodeString(-1711249920 - 28149, -1711249920 + -(char) -12549, (int) key);
        if (!checked) {
          params[1] = decodeString(-1711249920 - 28150, -1711249920 + -(char) -16158, (int) key);
          params[1] = decodeString(-1711249920 - 28151, 1711249920 + (char) -16972, (int) key);
        }
        break;
    }
    // Only n values outside 1 and 2 fill a third argument, matching the three-slot array chosen
    // for them above.
    switch (n) {
      case 1:
      case 2:
        break;
      default:
        params[2] = decodeString(-1711249920 - 28152, -1711249920 + -(char) -9714, (int) key);
        break;
    }
    // String.format fills the placeholders of the decoded format with params in order.
    String message = String.format(format, params);
    RuntimeException exception;
    switch (n) {
      case 1:
      case 2:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  // strings are decoded on first use and cached
  private static String decodeString(int id, int mask, int seed) {
    // Returns the decoded string for a slot, decoding and caching it on first use. Later calls
    // with arguments that map to the same slot return the cached string without decoding again.
    int key;
    // The slot index is the low 16 bits of id XOR seed XOR a fixed mask; it must fall inside the
    // eight-slot tables, or the array access throws.
    int index = (id ^ seed ^ 0xFFFF9809) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      // The low byte of the first char selects a shift from a fixed table. Each of the 256
      // possible byte values maps to exactly one shift, with the default covering 255.
      switch (chars[0] & 0xFF) {
        case 0: {
          key = 243;
          break;
        }
        case 1: {
          key = 66;
          break;
        }
        case 2: {
          key = 114;
          break;
        }
        case 3: {
          key = 202;
          break;
        }
        case 4: {
          key = 253;
          break;
        }
        case 5: {
          key = 85;
          break;
        }
        case 6: {
          key = 70;
          break;
        }
        case 7: {
          key = 213;
          break;
        }
        case 8: {
          key = 5;
          break;
        }
        case 9: {
          key = 98;
          break;
        }
        case 10: {
          key = 117;
          break;
        }
        case 11: {
          key = 211;
          break;
        }
        case 12: {
          key = 156;
          break;
        }
        case 13: {
          key = 79;
          break;
        }
        case 14: {
          key = 239;
          break;
        }
        case 15: {
          key = 33;
          break;
        }
        case 16: {
          key = 227;
          break;
        }
        case 17: {
          key = 134;
          break;
        }
        case 18: {
          key = 247;
          break;
        }
        case 19: {
          key = 31;
          break;
        }
        case 20: {
          key = 77;
          break;
        }
        case 21: {
          key = 132;
          break;
        }
        case 22: {
          key = 82;
          break;
        }
        case 23: {
          key = 26;
          break;
        }
        case 24: {
          key = 246;
          break;
        }
        case 25: {
          key = 80;
          break;
        }
        case 26: {
          key = 116;
          break;
        }
        case 27: {
          key = 109;
          break;
        }
        case 28: {
          key = 212;
          break;
        }
        case 29: {
          key = 141;
          break;
        }
        case 30: {
          key = 106;
          break;
        }
        case 31: {
          key = 95;
          break;
        }
        case 32: {
          key = 192;
          break;
        }
        case 33: {
          key = 40;
          break;
        }
        case 34: {
          key = 0;
          break;
        }
        case 35: {
          key = 200;
          break;
        }
        case 36: {
          key = 208;
          break;
        }
        case 37: {
          key = 143;
          break;
        }
        case 38: {
          key = 235;
          break;
        }
        case 39: {
          key = 71;
          break;
        }
        case 40: {
          key = 23;
          break;
        }
        case 41: {
          key = 74;
          break;
        }
        case 42: {
          key = 158;
          break;
        }
        case 43: {
          key = 127;
          break;
        }
        case 44: {
          key = 215;
          break;
        }
        case 45: {
          key = 91;
          break;
        }
        case 46: {
          key = 18;
          break;
        }
        case 47: {
          key = 122;
          break;
        }
        case 48: {
          key = 96;
          break;
        }
        case 49: {
          key = 151;
          break;
        }
        case 50: {
          key = 234;
          break;
        }
        case 51: {
          key = 161;
          break;
        }
        case 52: {
          key = 136;
          break;
        }
        case 53: {
          key = 198;
          break;
        }
        case 54: {
          key = 73;
          break;
        }
        case 55: {
          key = 168;
          break;
        }
        case 56: {
          key = 64;
          break;
        }
        case 57: {
          key = 155;
          break;
        }
        case 58: {
          key = 87;
          break;
        }
        case 59: {
          key = 94;
          break;
        }
        case 60: {
          key = 249;
          break;
        }
        case 61: {
          key = 182;
          break;
        }
        case 62: {
          key = 133;
          break;
        }
        case 63: {
          key = 205;
          break;
        }
        case 64: {
          key = 135;
          break;
        }
        case 65: {
          key = 28;
          break;
        }
        case 66: {
          key = 220;
          break;
        }
        case 67: {
          key = 41;
          break;
        }
        case 68: {
          key = 191;
          break;
        }
        case 69: {
          key = 13;
          break;
        }
        case 70: {
          key = 147;
          break;
        }
        case 71: {
          key = 170;
          break;
        }
        case 72: {
          key = 99;
          break;
        }
        case 73: {
          key = 75;
          break;
        }
        case 74: {
          key = 11;
          break;
        }
        case 75: {
          key = 32;
          break;
        }
        case 76: {
          key = 44;
          break;
        }
        case 77: {
          key = 27;
          break;
        }
        case 78: {
          key = 39;
          break;
        }
        case 79: {
          key = 111;
          break;
        }
        case 80: {
          key = 115;
          break;
        }
        case 81: {
          key = 186;
          break;
        }
        case 82: {
          key = 10;
          break;
        }
        case 83: {
          key = 177;
          break;
        }
        case 84: {
          key = 142;
          break;
        }
        case 85: {
          key = 189;
          break;
        }
        case 86: {
          key = 232;
          break;
        }
        case 87: {
          key = 103;
          break;
        }
        case 88: {
          key = 29;
          break;
        }
        case 89: {
          key = 210;
          break;
        }
        case 90: {
          key = 196;
          break;
        }
        case 91: {
          key = 218;
          break;
        }
        case 92: {
          key = 206;
          break;
        }
        case 93: {
          key = 254;
          break;
        }
        case 94: {
          key = 69;
          break;
        }
        case 95: {
          key = 128;
          break;
        }
        case 96: {
          key = 55;
          break;
        }
        case 97: {
          key = 34;
          break;
        }
        case 98: {
          key = 140;
          break;
        }
        case 99: {
          key = 81;
          break;
        }
        case 100: {
          key = 15;
          break;
        }
        case 101: {
          key = 24;
          break;
        }
        case 102: {
          key = 102;
          break;
        }
        case 103: {
          key = 14;
          break;
        }
        case 104: {
          key = 229;
          break;
        }
        case 105: {
          key = 100;
          break;
        }
        case 106: {
          key = 60;
          break;
        }
        case 107: {
          key = 174;
          break;
        }
        case 108: {
          key = 204;
          break;
        }
        case 109: {
          key = 222;
          break;
        }
        case 110: {
          key = 67;
          break;
        }
        case 111: {
          key = 145;
          break;
        }
        case 112: {
          key = 53;
          break;
        }
        case 113: {
          key = 231;
          break;
        }
        case 114: {
          key = 190;
          break;
        }
        case 115: {
          key = 201;
          break;
        }
        case 116: {
          key = 193;
          break;
        }
        case 117: {
          key = 163;
          break;
        }
        case 118: {
          key = 223;
          break;
        }
        case 119: {
          key = 238;
          break;
        }
        case 120: {
          key = 245;
          break;
        }
        case 121: {
          key = 149;
          break;
        }
        case 122: {
          key = 104;
          break;
        }
        case 123: {
          key = 152;
          break;
        }
        case 124: {
          key = 233;
          break;
        }
        case 125: {
          key = 108;
          break;
        }
        case 126: {
          key = 126;
          break;
        }
        case 127: {
          key = 3;
          break;
        }
        case 128: {
          key = 216;
          break;
        }
        case 129: {
          key = 105;
          break;
        }
        case 130: {
          key = 8;
          break;
        }
        case 131: {
          key = 30;
          break;
        }
        case 132: {
          key = 199;
          break;
        }
        case 133: {
          key = 113;
          break;
        }
        case 134: {
          key = 92;
          break;
        }
        case 135: {
          key = 252;
          break;
        }
        case 136: {
          key = 226;
          break;
        }
        case 137: {
          key = 45;
          break;
        }
        case 138: {
          key = 52;
          break;
        }
        case 139: {
          key = 188;
          break;
        }
        case 140: {
          key = 20;
          break;
        }
        case 141: {
          key = 37;
          break;
        }
        case 142: {
          key = 225;
          break;
        }
        case 143: {
          key = 38;
          break;
        }
        case 144: {
          key = 35;
          break;
        }
        case 145: {
          key = 160;
          break;
        }
        case 146: {
          key = 7;
          break;
        }
        case 147: {
          key = 195;
          break;
        }
        case 148: {
          key = 68;
          break;
        }
        case 149: {
          key = 86;
          break;
        }
        case 150: {
          key = 72;
          break;
        }
        case 151: {
          key = 9;
          break;
        }
        case 152: {
          key = 97;
          break;
        }
        case 153: {
          key = 17;
          break;
        }
        case 154: {
          key = 209;
          break;
        }
        case 155: {
          key = 167;
          break;
        }
        case 156: {
          key = 129;
          break;
        }
        case 157: {
          key = 123;
          break;
        }
        case 158: {
          key = 119;
          break;
        }
        case 159: {
          key = 48;
          break;
        }
        case 160: {
          key = 58;
          break;
        }
        case 161: {
          key = 242;
          break;
        }
        case 162: {
          key = 144;
          break;
        }
        case 163: {
          key = 176;
          break;
        }
        case 164: {
          key = 2;
          break;
        }
        case 165: {
          key = 184;
          break;
        }
        case 166: {
          key = 107;
          break;
        }
        case 167: {
          key = 148;
          break;
        }
        case 168: {
          key = 154;
          break;
        }
        case 169: {
          key = 93;
          break;
        }
        case 170: {
          key = 54;
          break;
        }
        case 171: {
          key = 180;
          break;
        }
        case 172: {
          key = 166;
          break;
        }
        case 173: {
          key = 159;
          break;
        }
        case 174: {
          key = 43;
          break;
        }
        case 175: {
          key = 237;
          break;
        }
        case 176: {
          key = 63;
          break;
        }
        case 177: {
          key = 16;
          break;
        }
        case 178: {
          key = 230;
          break;
        }
        case 179: {
          key = 121;
          break;
        }
        case 180: {
          key = 240;
          break;
        }
        case 181: {
          key = 90;
          break;
        }
        case 182: {
          key = 46;
          break;
        }
        case 183: {
          key = 76;
          break;
        }
        case 184: {
          key = 49;
          break;
        }
        case 185: {
          key = 187;
          break;
        }
        case 186: {
          key = 84;
          break;
        }
        case 187: {
          key = 62;
          break;
        }
        case 188: {
          key = 83;
          break;
        }
        case 189: {
          key = 150;
          break;
        }
        case 190: {
          key = 194;
          break;
        }
        case 191: {
          key = 89;
          break;
        }
        case 192: {
          key = 120;
          break;
        }
        case 193: {
          key = 228;
          break;
        }
        case 194: {
          key = 25;
          break;
        }
        case 195: {
          key = 157;
          break;
        }
        case 196: {
          key = 22;
          break;
        }
        case 197: {
          key = 221;
          break;
        }
        case 198: {
          key = 217;
          break;
        }
        case 199: {
          key = 137;
          break;
        }
        case 200: {
          key = 78;
          break;
        }
        case 201: {
          key = 236;
          break;
        }
        case 202: {
          key = 1;
          break;
        }
        case 203: {
          key = 207;
          break;
        }
        case 204: {
          key = 124;
          break;
        }
        case 205: {
          key = 6;
          break;
        }
        case 206: {
          key = 162;
          break;
        }
        case 207: {
          key = 118;
          break;
        }
        case 208: {
          key = 42;
          break;
        }
        case 209: {
          key = 146;
          break;
        }
        case 210: {
          key = 185;
          break;
        }
        case 211: {
          key = 47;
          break;
        }
        case 212: {
          key = 131;
          break;
        }
        case 213: {
          key = 110;
          break;
        }
        case 214: {
          key = 183;
          break;
        }
        case 215: {
          key = 139;
          break;
        }
        case 216: {
          key = 101;
          break;
        }
        case 217: {
          key = 88;
          break;
        }
        case 218: {
          key = 165;
          break;
        }
        case 219: {
          key = 255;
          break;
        }
        case 220: {
          key = 59;
          break;
        }
        case 221: {
          key = 61;
          break;
        }
        case 222: {
          key = 214;
          break;
        }
        case 223: {
          key = 4;
          break;
        }
        case 224: {
          key = 164;
          break;
        }
        case 225: {
          key = 250;
          break;
        }
        case 226: {
          key = 181;
          break;
        }
        case 227: {
          key = 50;
          break;
        }
        case 228: {
          key = 125;
          break;
        }
        case 229: {
          key = 51;
          break;
        }
        case 230: {
          key = 56;
          break;
        }
        case 231: {
          key = 241;
          break;
        }
        case 232: {
          key = 19;
          break;
        }
        case 233: {
          key = 36;
          break;
        }
        case 234: {
          key = 203;
          break;
        }
        case 235: {
          key = 57;
          break;
        }
        case 236: {
          key = 21;
          break;
        }
        case 237: {
          key = 172;
          break;
        }
        case 238: {
          key = 179;
          break;
        }
        case 239: {
          key = 65;
          break;
        }
        case 240: {
          key = 178;
          break;
        }
        case 241: {
          key = 251;
          break;
        }
        case 242: {
          key = 175;
          break;
        }
        case 243: {
          key = 169;
          break;
        }
        case 244: {
          key = 219;
          break;
        }
        case 245: {
          key = 248;
          break;
        }
        case 246: {
          key = 173;
          break;
        }
        case 247: {
          key = 153;
          break;
        }
        case 248: {
          key = 130;
          break;
        }
        case 249: {
          key = 171;
          break;
        }
        case 250: {
          key = 112;
          break;
        }
        case 251: {
          key = 224;
          break;
        }
        case 252: {
          key = 138;
          break;
        }
        case 253: {
          key = 12;
          break;
        }
        case 254: {
          key = 197;
          break;
        }
        default: {
          key = 244;
        }
      }
      int shift = key;
      // Even positions start from the low byte of mask XOR seed, odd positions from its second
      // byte, each minus the shift and wrapped into 0 to 255. For a low byte of 10 and a shift of
      // 20, evenKey starts at 246.
      int evenKey = (mask ^ seed) & 0xFF;
      evenKey -= shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mask ^ seed) & 0xFFFF) >>> 8;
      if ((oddKey -= shift) < 0) {
        oddKey += 256;
      }
      int i = 0;
      while (i < chars.length) {
        if (i % 2 == 0) {
          // Each char is XORed with its running key. The key then becomes the decoded char XOR the
          // old key rotated left by five within eight bits, so each output depends on all earlier
          // chars of the same parity.
          chars[i] = (char)((chars[i] ^ evenKey) & 0xFFFF);
          evenKey = ((chars[i] ^ (evenKey << 5 | evenKey >>> 3)) & 0xFF) & 0xFFFF;
        } else {
          chars[i] = (char)((chars[i] ^ oddKey) & 0xFFFF);
          oddKey = ((chars[i] ^ (oddKey << 5 | oddKey >>> 3)) & 0xFF) & 0xFFFF;
        }
        ++i;
      }
      // The decoded string is interned and stored so later calls return the same instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Throws the given Throwable unchanged through an unchecked generic cast, so checked exceptions
   * need no declaration. It never returns; the RuntimeException return type only lets callers
   * write throw rethrow(t), leaving no fall-through path after the catch.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  /**
   * Always returns null, whatever key is given.
   */
  @Override
  public ActionContext getRoot(long key) {
    return null;
  }

  static {
    // Eight slots, matching decodedStrings; count advances once per chunk, so more than eight
    // chunks in total would overrun the array.
    String[] table = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '>';
    int pos = -1;
    int xorKey = 126;
    boolean lastPart = false;
    // each chunk is prefixed by its length and masked with the part's key and a 7-step pattern
    while (true) {
      // pos starts at -1 and is incremented first, so the first chunk begins at index 0 with the
      // preset length. Each later chunk begins just after the length char read from the packed
      // text.
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int i = 0;
      do {
        int step;
        switch (i % 7) {
          case 0:
            step = 125;
            break;
          case 1:
            step = 104;
            break;
          case 2:
            step = 9;
            break;
          case 3:
            step = 80;
            break;
          case 4:
            step = 15;
            break;
          case 5:
            step = 43;
            break;
          default:
            step = 48;
            break;
        }
        // The mask is xorKey XOR a step picked by position modulo 7. In the first part, position 1
        // uses 126 XOR 104, which is 22.
        chars[i] = (char) (chars[i] ^ (xorKey ^ step));
        i++;
      } while (i < chars.length);
      table[count++] = new String(chars).intern();
      pos += chunkLength;
      // While packed text remains, the char at pos gives the next chunk's length, and the
      // following increment moves past it.
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      // When the first part runs out, a second part is set up with its own text, key and starting
      // length. When that one runs out too, the loop ends.
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001a';
      pos = -1;
      xorKey = 28;
      lastPart = true;
    }
    // Both tables are assigned only after every chunk is decoded, so decodeString always sees a
    // full stringTable.
    stringTable = table;
    decodedStrings = new String[8];
  }
}
