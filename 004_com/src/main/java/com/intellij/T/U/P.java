/*
 * Gives an abstract subclass of n two string properties, an f-valued cache and a set of status
 * queries, reading and writing its own state through accessors that f4 looks up from a numeric id
 * and a long seed. Most status queries invoke a refresh method reflectively, read a holder object
 * from this instance, then return a Date, a raw int or a test of an int field from that holder.
 * T(char, int, int) fills the f cache: it returns early when a check passes, otherwise stores a
 * resolver's result, or a fallback when the resolver throws com.intellij.T.t.n. Many branches
 * change depending on whether n.T() returns null, and every body sends any Throwable through
 * rethrow$ unchanged.
 */
package com.intellij.T.U;

import com.intellij.T.t.f;
import com.intellij.ide.T.l;
import com.intellij.ide.T.t.f4;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public abstract class P extends n {
    private String n_2;
    private String H;
    protected f P;

    /**
     * Returns its argument unchanged, so the catch in T(char, int, int) can rethrow the caught
     * com.intellij.T.t.n with its static type kept.
     */
    private static Exception a(Exception e) {
        return e;
    }

    @Override
    public String H(long seed) {
        try {
            // Reads a String through the accessor f4 resolves for this id and seed; the seed
            // passed in by the caller feeds straight into that lookup.
            return (String) f4.c(2377667104180361442L, seed).get(this);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public String P_3(long seed) {
        try {
            return (String) f4.c(1966992784248487481L, seed).get(this);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public boolean equals(Object obj) {
        try {
            long seed = 77531962551591L;
            // The null test on this array picks between the two comparison paths below.
            l[] entries = n.T();
            Object target = this;
            if (entries != null) {
                // When n.T() is non-null, the same reference is equal at once, and the type test
                // below is applied to the argument instead of to this.
                if (this == obj) {
                    return true;
                }
                target = obj;
            }
            boolean sameType = target instanceof P;
            if (entries == null) {
                // When n.T() returns null, the instanceof result is returned directly and no
                // properties are read.
                return sameType;
            }
            if (!sameType) {
                return false;
            }
            P other = (P) obj;
            // Compares the first string property with null equal to null: if this side is null,
            // the other side must also be null, otherwise the two values must be equal by
            // String.equals.
            String value = (String) f4.c(3008758775995584988L, seed).get(this);
            if (value == null) {
                value = (String) f4.c(3008758775995584988L, seed).get(other);
                if (value != null) {
                    return false;
                }
            } else {
                value = (String) f4.c(3008758775995584988L, seed).get(this);
                if (!value.equals((String) f4.c(3008758775995584988L, seed).get(other))) {
                    return false;
                }
            }
            // The second string property uses the same null-equal-null rule, and its result is
            // final because the first property already matched.
            value = (String) f4.c(3008737855951867060L, seed).get(this);
            if (value == null) {
                value = (String) f4.c(3008737855951867060L, seed).get(other);
                return value == null;
            }
            return ((String) f4.c(3008737855951867060L, seed).get(this))
                    .equals((String) f4.c(3008737855951867060L, seed).get(other));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public int hashCode() {
        try {
            long seed = 67181990621167L;
            l[] entries = n.T();
            String value = (String) f4.c(-6122298774288608492L, seed).get(this);
            int firstHash;
            // When n.T() returns null, hashCode is called without a null check; when it is
            // non-null, a null property contributes 0.
            if (entries == null) {
                firstHash = value.hashCode();
            } else if (value == null) {
                firstHash = 0;
            } else {
                firstHash = ((String) f4.c(-6122298774288608492L, seed).get(this)).hashCode();
            }
            // Combines as 29 * first + second, so hashes 1 and 2 give 29 * 1 + 2 = 31.
            int result = 29 * firstHash;
            value = (String) f4.c(-6122269059486478724L, seed).get(this);
            int secondHash;
            if (entries == null) {
                secondHash = value.hashCode();
            } else if (value == null) {
                secondHash = 0;
            } else {
                secondHash = ((String) f4.c(-6122269059486478724L, seed).get(this)).hashCode();
            }
            return result + secondHash;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public String toString() {
        try {
            long seed = 105668182360656L;
            // Each reflective call gets its own argument array, built by f4.a from the base seed
            // XORed with a different constant.
            long firstSeed = seed ^ 0x203e89c45dfaL;
            long secondSeed = seed ^ 0x4f1133ac6649L;
            Object[] args = f4.a(firstSeed);
            Method method = f4.d(5095496147151363824L, seed);
            String first;
            try {
                // A failure inside the invoked method is unwrapped from InvocationTargetException,
                // so the caller sees the original exception.
                first = (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = f4.a(secondSeed);
            Method secondMethod = f4.d(5095442968357188515L, seed);
            String second;
            try {
                second = (String) secondMethod.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Joins both results with a colon, so "a" and "b" give "a:b".
            return first + ":" + second;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public boolean t_2(long seed) {
        try {
            long argSeed = seed ^ 0x77298a6c6c74L;
            l[] entries = n.T();
            Object[] args = f4.a(argSeed);
            Method method = f4.d(-1410790647771446657L, seed);
            Date date;
            try {
                date = (Date) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date receiver = date;
            Object[] callArgs = entries;
            // The branch depends on the caller's seed: for seeds of zero or more, the obtained
            // date becomes the argument; for negative seeds, the date itself becomes the receiver
            // and the n.T() array is passed as the arguments.
            if (seed >= 0L) {
                if (entries != null) {
                    // With a non-negative seed and n.T() non-null, a missing date yields false;
                    // otherwise the check is invoked on a fresh Date holding the current time,
                    // with the obtained date as its argument.
                    if (date == null) {
                        return false;
                    }
                    receiver = new Date();
                }
                callArgs = f4.a(date);
            }
            Method check = f4.d(-1411257617071334970L, seed);
            try {
                return (Boolean) check.invoke(receiver, callArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Fills the field reached through accessor id -6296637635055656290L; the three parts are
     * packed into one 64-bit seed that drives every lookup below.
     */
    protected void T(char keyChar, int keyMid, int keyLow) {
        try {
            // Packs keyChar into bits 48 to 63, all 32 bits of keyMid into bits 16 to 47 and the
            // low 16 bits of keyLow into bits 0 to 15, so keyChar 1, keyMid 2 and keyLow 3 give
            // 0x0001000000020003.
            long seed = (long) keyChar << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long checkSeed = seed ^ 0x2cf6d1df5d99L;
            long fallbackSeed = seed ^ 0x3f1c423349b2L;
            // Unpacks the derived seed with the inverse shifts: top 16 bits, middle 32 bits and
            // low 16 bits, so packing and unpacking 1, 2 and 3 gives back 1, 2 and 3.
            int fallbackChar = (int) (fallbackSeed >>> 48);
            int fallbackMid = (int) (fallbackSeed << 16 >>> 32);
            int fallbackLow = (int) (fallbackSeed << 48 >>> 48);
            l[] entries = n.T();
            // The up-to-date check runs only when n.T() is non-null; when it returns true, the
            // stored field is left unchanged.
            if (entries != null) {
                try {
                    Object[] args = f4.a(checkSeed);
                    Method method = f4.d(-6296806129911186273L, seed);
                    boolean upToDate;
                    try {
                        upToDate = (Boolean) method.invoke(this, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (upToDate) {
                        return;
                    }
                } catch (com.intellij.T.t.n e) {
                    throw a(e);
                }
            }
            // Any com.intellij.T.t.n from the resolver sends control to the fallback path, while
            // any other Throwable reaches the outer catch and propagates.
            try {
                Object[] args = f4.d();
                Method method = f4.d(-6296866058749906174L, seed);
                Object resolved;
                try {
                    resolved = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Success stores the resolved object and returns, so the fallback below runs only
                // after the resolver has failed.
                f4.c(-6296637635055656290L, seed).set(this, resolved);
                return;
            } catch (com.intellij.T.t.n e) {
                // resolving failed, the fallback value is stored below
            }
            Object[] args = f4.a((char) fallbackChar, fallbackMid, fallbackLow);
            Method method = f4.d(-6296679889096274924L, seed);
            Object fallback;
            try {
                fallback = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The fallback result goes into the same accessor id as the resolved value, so either
            // way this field ends up set.
            f4.c(-6296637635055656290L, seed).set(this, fallback);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Subclasses supply the f value here and may signal failure with the checked
     * com.intellij.T.t.n.
     */
    protected abstract f T_4() throws com.intellij.T.t.n;

    protected f n(char keyChar, int keyMid, int keyLow) {
        try {
            // Passes null to get, so the value comes from a static member; the seed is packed from
            // the three parts as in T(char, int, int).
            return (f) f4.c(-2224480186516975401L, (long) keyChar << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48)
                    .get(null);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private boolean J(long seed) {
        try {
            long argSeed = seed ^ 0x13ea93ec142bL;
            int argChar = (int) (argSeed >>> 48);
            int argMid = (int) (argSeed << 16 >>> 32);
            int argLow = (int) (argSeed << 48 >>> 48);
            l[] entries = n.T();
            // When n.T() is non-null, a null current value returns false before any comparison.
            f current = (f) f4.c(-791237600202866937L, seed).get(this);
            if (entries != null) {
                if (current == null) {
                    return false;
                }
                current = (f) f4.c(-791237600202866937L, seed).get(this);
            }
            Object[] args = f4.a((char) argChar, argMid, argLow);
            Method method = f4.d(-791331754059411059L, seed);
            f expected;
            try {
                expected = (f) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Compares by reference, not with equals, so it returns true whenever the stored f is
            // not the very object the invoked method returned.
            return current != expected;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public Date n_3(long seed) {
        try {
            long argSeed = seed ^ 0x2f305e632880L;
            Object[] args = f4.a((char) (int) (argSeed >>> 48), (int) (argSeed << 16 >>> 32), (int) (argSeed << 48 >>> 48));
            Method method = f4.d(-9218199672782103625L, seed);
            try {
                // Its result is discarded; the call runs first so the holder read below reflects
                // the refreshed state.
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Two lookups in sequence: the first reads the holder object from this instance, the
            // second reads the Date stored in that holder.
            Object holder = f4.c(-9214938375498905058L, seed).get(this);
            return (Date) f4.c(-9218286256986372071L, seed).get(holder);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public boolean f(long seed) {
        try {
            long argSeed = seed ^ 0x71598b670556L;
            int argChar = (int) (argSeed >>> 48);
            int argMid = (int) (argSeed << 16 >>> 32);
            int argLow = (int) (argSeed << 48 >>> 48);
            l[] entries = n.T();
            Object[] args = f4.a((char) argChar, argMid, argLow);
            Method method = f4.d(-5925542674681072031L, seed);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = f4.c(-5923455930292115512L, seed).get(this);
            // The holder's int field is read after the refresh call above.
            int state = f4.c(-5925444607311393509L, seed).getInt(holder);
            if (entries != null) {
                // When n.T() is non-null, the state is reduced to 1 only if it equals 1; when
                // n.T() is null, the low bit of the raw int decides, so 3 also yields true.
                state = state == 1 ? 1 : 0;
            }
            return (state & 1) != 0;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public boolean Z(char keyChar, int keyMid, int keyLow) {
        try {
            long seed = (long) keyChar << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long argSeed = seed ^ 0x446dcb4808dcL;
            int argChar = (int) (argSeed >>> 48);
            int argMid = (int) (argSeed << 16 >>> 32);
            int argLow = (int) (argSeed << 48 >>> 48);
            l[] entries = n.T();
            Object[] args = f4.a((char) argChar, argMid, argLow);
            Method method = f4.d(-6895561466907690005L, seed);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = f4.c(-6899060516460762558L, seed).get(this);
            int state = f4.c(-6895395092377616239L, seed).getInt(holder);
            if (entries != null) {
                // Same pattern as the method above, but the state that maps to true is 2; when
                // n.T() is null, only the low bit is tested, so 2 yields false there.
                state = state == 2 ? 1 : 0;
            }
            return (state & 1) != 0;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public boolean P_4(long seed) {
        try {
            long argSeed = seed ^ 0x60a1218b7e8aL;
            int argChar = (int) (argSeed >>> 48);
            int argMid = (int) (argSeed << 16 >>> 32);
            int argLow = (int) (argSeed << 48 >>> 48);
            l[] entries = n.T();
            Object[] args = f4.a((char) argChar, argMid, argLow);
            Method method = f4.d(-3019611127310250563L, seed);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = f4.c(-3019740723421537260L, seed).get(this);
            int state = f4.c(-3019515672043505977L, seed).getInt(holder);
            if (entries != null) {
                // Here the state that maps to true is 3 when n.T() is non-null.
                state = state == 3 ? 1 : 0;
            }
            return (state & 1) != 0;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public boolean U(long seed) {
        try {
            long argSeed = seed ^ 0x64a9ecd23e80L;
            int argChar = (int) (argSeed >>> 48);
            int argMid = (int) (argSeed << 16 >>> 32);
            int argLow = (int) (argSeed << 48 >>> 48);
            l[] entries = n.T();
            Object[] args = f4.a((char) argChar, argMid, argLow);
            Method method = f4.d(-7632990428999823945L, seed);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = f4.c(-7629733529152857058L, seed).get(this);
            int state = f4.c(-7632894973993126195L, seed).getInt(holder);
            if (entries != null) {
                // Here the state that maps to true is 5 when n.T() is non-null.
                state = state == 5 ? 1 : 0;
            }
            return (state & 1) != 0;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public boolean T_3(long seed) {
        try {
            long argSeed = seed ^ 0x40fb1494ecf2L;
            int argChar = (int) (argSeed >>> 48);
            int argMid = (int) (argSeed << 16 >>> 32);
            int argLow = (int) (argSeed << 48 >>> 48);
            long secondSeed = seed ^ 0x6437fe579aa4L;
            long thirdSeed = seed ^ 0x603f330edaaeL;
            l[] entries = n.T();
            Object[] args = f4.a((char) argChar, argMid, argLow);
            Method method = f4.d(5529840709610288425L, seed);
            boolean result;
            try {
                result = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The follow-up checks run only for a non-negative seed with n.T() non-null: any check
            // returning true gives false at once, the second check runs for seeds of zero or more,
            // and the third only for a strictly positive seed.
            if (seed >= 0L && entries != null) {
                if (result) {
                    return false;
                }
                Object[] secondArgs = f4.a(secondSeed);
                Method secondMethod = f4.d(5529763341353802331L, seed);
                try {
                    result = (Boolean) secondMethod.invoke(this, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (seed > 0L) {
                    if (result) {
                        return false;
                    }
                    Object[] thirdArgs = f4.a(thirdSeed);
                    Method thirdMethod = f4.d(5529974563531645880L, seed);
                    try {
                        result = (Boolean) thirdMethod.invoke(this, thirdArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // With n.T() null, the first check's result is returned as is; otherwise the last
            // check's result is negated, so true means every check that ran returned false.
            if (entries == null) {
                return result;
            }
            return !result;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public boolean n_4(long seed) {
        try {
            long argSeed = seed ^ 0x7cc3e8eb5b77L;
            int argChar = (int) (argSeed >>> 48);
            int argMid = (int) (argSeed << 16 >>> 32);
            int argLow = (int) (argSeed << 48 >>> 48);
            l[] entries = n.T();
            Object[] args = f4.a((char) argChar, argMid, argLow);
            Method method = f4.d(-872233986834094016L, seed);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = f4.c(-870701413417764375L, seed).get(this);
            int state = f4.c(-872121506577050822L, seed).getInt(holder);
            if (entries != null) {
                // Here the state that maps to true is 4 when n.T() is non-null.
                state = state == 4 ? 1 : 0;
            }
            return (state & 1) != 0;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public Date P(long seed) {
        try {
            long argSeed = seed ^ 0x355bafef255L;
            Object[] args = f4.a((char) (int) (argSeed >>> 48), (int) (argSeed << 16 >>> 32), (int) (argSeed << 48 >>> 48));
            Method method = f4.d(6541280929983136098L, seed);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = f4.c(6541718406395597003L, seed).get(this);
            // Reads the holder from this instance after the refresh call, then the Date inside
            // that holder, using accessor ids different from those in n_3.
            return (Date) f4.c(6541396271279574802L, seed).get(holder);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    @Override
    public int T(long seed) {
        try {
            long argSeed = seed ^ 0x3390dbfeb046L;
            Object[] args = f4.a((char) (int) (argSeed >>> 48), (int) (argSeed << 16 >>> 32), (int) (argSeed << 48 >>> 48));
            Method method = f4.d(1789191963018183537L, seed);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object holder = f4.c(1791283654674633432L, seed).get(this);
            // Returns the holder's int field directly, with no mapping to a boolean and no
            // dependence on n.T().
            return f4.c(1789425989799087979L, seed).getInt(holder);
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Because of type erasure, the cast is not checked at runtime, so any Throwable, checked
        // or not, propagates as it is; the RuntimeException return type only lets callers write
        // throw rethrow$(th), and no value is ever returned.
        throw (T) thrown;
    }
}
