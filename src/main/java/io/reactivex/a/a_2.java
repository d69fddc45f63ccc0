/*
 * Holds a group of items that can all be disposed together, guarded by the volatile flag b and
 * this object's lock. Added items go into a collection created on first use; once b is set, adding
 * disposes the item at once and returns false. dispose sets b, detaches the collection under the
 * lock and disposes its items outside the lock, so later calls find b already true and do nothing.
 * Each method checks b once without the lock as a fast exit and again inside it, because another
 * thread may dispose in between.
 */
package io.reactivex.a;

import io.reactivex.d.j.j;
import io.reactivex.d.j.p;

import java.util.ArrayList;
import java.util.List;

public final class a_2 implements b_2, io.reactivex.d.a.c {
    p<b_2> a;
    volatile boolean b;

    @Override
    public void dispose() {
        if (!this.b) {
            p<b_2> set;
            synchronized (this) {
                if (this.b) {
                    return;
                }
                this.b = true;
                set = this.a;
                this.a = null;
            }
            a(set);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.b;
    }

    @Override
    public boolean a(b_2 disposable) {
        io.reactivex.d.b.b_2.a(disposable, "d is null");
        if (!this.b) {
            synchronized (this) {
                if (!this.b) {
                    p<b_2> set = this.a;
                    if (set == null) {
                        set = new p<>();
                        this.a = set;
                    }
                    set.a(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override
    public boolean b(b_2 disposable) {
        if (!c(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    @Override
    public boolean c(b_2 disposable) {
        io.reactivex.d.b.b_2.a(disposable, "Disposable item is null");
        if (this.b) {
            return false;
        }
        synchronized (this) {
            if (this.b) {
                return false;
            } else if (this.a == null || !this.a.b(disposable)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns 0 once disposed or before anything was added; otherwise it returns the value
     * reported by the held collection, read under the lock.
     */
    public int a() {
        if (this.b) {
            return 0;
        }
        int i = 0;
        synchronized (this) {
            if (!this.b) {
                if (this.a != null) {
                    i = this.a.c();
                }
            }
        }
        return i;
    }

    // Disposes every item of the set and rethrows the collected failures
    void a(p<b_2> set) {
        if (set != null) {
            List<Throwable> errors = null;
            // Every item is tried even when an earlier one throws. A single failure goes through
            // j.a and is thrown, while several are passed as one list to io.reactivex.b.a_2, which
            // is then thrown.
            for (Object item : set.b()) {
                if (item instanceof b_2) {
                    try {
                        ((b_2) item).dispose();
                    } catch (Throwable ex) {
                        io.reactivex.b.b_2.b(ex);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(ex);
                    }
                }
            }
            if (errors != null) {
                if (errors.size() == 1) {
                    throw j.a(errors.get(0));
                }
                throw new io.reactivex.b.a_2(errors);
            }
        }
    }
}
