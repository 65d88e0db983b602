/*
 * Yields a single element once, using a boolean that the constructor sets and that next clears
 * when it returns the element.
 */
package com.jetbrains.proxy;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SingleElementIterator implements Iterator {
    final Object elem;
    private boolean pending;

    SingleElementIterator(final Object elem, final long msb) {
        try {
            this.elem = elem;
            com.jetbrains.codeWithMe.model.MemberTable.field(-19315226033373583L, msb).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean hasNext() {
        try {
            // Reads a boolean through MemberTable using a fixed seed rather than a caller-supplied
            // one.
            return com.jetbrains.codeWithMe.model.MemberTable.field(-8864206567542667978L, 113314198487447L).getBoolean(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object next() {
        try {
            final long seed = 74886507797195L;
            // When FeatureFlags.active() is false, next returns the iterator itself and leaves the
            // pending state untouched.
            if (!FeatureFlags.active()) {
                return this;
            }
            // The same boolean is read and then cleared before the stored value is returned, so a
            // second call throws NoSuchElementException.
            if (com.jetbrains.codeWithMe.model.MemberTable.field(2278856611907886698L, seed).getBoolean(this)) {
                com.jetbrains.codeWithMe.model.MemberTable.field(2278856611907886698L, seed).setBoolean(this, false);
                return com.jetbrains.codeWithMe.model.MemberTable.field(2279088990704476968L, seed).get(this);
            }
            throw new NoSuchElementException();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
