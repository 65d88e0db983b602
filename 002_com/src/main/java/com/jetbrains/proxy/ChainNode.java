/*
 * Represents one link in a chain of entries, holding two int fields and two object fields, one of
 * which points to the next node; the constructor fills them by reflection instead of assigning
 * them directly.
 */
package com.jetbrains.proxy;

import com.jetbrains.codeWithMe.model.StringTable;

class ChainNode {
    int keyBits;
    int index;
    Object value;
    ChainNode next;

    /**
     * Makes two int writes and two object writes. StringTable resolves each Field from an id and
     * the value argument, and value itself is never stored. Any failure escapes unchecked.
     */
    protected ChainNode(int digest, int managedSize, Object key, long value, ChainNode next) {
        // Fields are assigned through reflective lookups
        try {
            StringTable.getField(-4454177439844810504L, value).setInt(this, digest);
            StringTable.getField(-4458177511309529840L, value).setInt(this, managedSize);
            StringTable.getField(-4458544039946664884L, value).set(this, key);
            StringTable.getField(-4458479116051190419L, value).set(this, next);
        } catch (Throwable x) {
            throw rethrowUnchecked(x);
        }
    }

    /**
     * Because of erasure the cast is unchecked, so checked exceptions escape without being
     * declared; returning RuntimeException lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
