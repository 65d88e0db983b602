/*
 * Wraps an iterator and yields only the elements its predicate accepts, with a one-element
 * lookahead: hasNext and next call advance to pull from the source until a match is found, park it
 * in nextValue with hasPending set, and next hands it out once.
 */
package com.jetbrains.proxy;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

class FilteringIterator implements Iterator {
    final Iterator it;
    final Predicate predicate;

    private Object nextValue;
    /**
     * True means nextValue holds a matched element not yet returned; when false, nextValue is
     * null.
     */
    private boolean hasPending;

    FilteringIterator(
            Iterator it,
            Predicate predicate,
            long __mirrorData) {
        super();
        this.it = it;
        this.predicate = predicate;
        nextValue = null;
        hasPending = false;
    }

    @Override
    public boolean hasNext() {
        long __mirrorData = 104019074859096L;
        long __mda = __mirrorData ^ 0x80e9dd144fdL;
        if (FeatureFlags.isDisabled()) {
            return hasPending;
        }

        // Repeated hasNext calls consume nothing more once an element is pending.
        if (!hasPending) {
            advance(__mda);
        }
        return hasPending;
    }

    @Override
    public Object next() {
        long __mirrorData = 50227213940688L;
        long __mda = __mirrorData ^ 0x7b3a26ee3375L;
        boolean enabled = FeatureFlags.isEnabled();
        try {
            if (!enabled) {
                return this;
            }

            if (!hasPending) {
                advance(__mda);
                if (!hasPending) {
                    throw new NoSuchElementException();
                }
            }

            final Object v = this.nextValue;
            return v;
        } finally {
                // Clearing in finally ensures each pending element is returned only once, so the
                // following call advances again.
                hasPending = false;
                nextValue = null;
        }
    }

    /**
     * Consumes source elements until one passes the predicate; rejected elements are lost, and if
     * the source runs out hasPending stays false. With source a, b, c and a predicate accepting
     * only c, one call consumes all three and leaves c pending.
     */
    private void advance(long __mirrorData) {
        hasPending = false;
        boolean disabled = FeatureFlags.isDisabled();
        nextValue = null;
        while (it.hasNext()) {
            final Object pV = it.next();
            if (disabled) {
                nextValue = pV;
                return;
            }

            if (predicate.test(pV)) {
                hasPending = true;
                nextValue = pV;
                return;
            }
        }
    }
}
