/*
 * Stores option values keyed by option, returning option.a() for any option never put, and feeds
 * every stored pair into a MessageDigest. Equality and hashCode are taken from the backing map, so
 * two instances holding the same pairs compare equal.
 */
package com.bumptech.glide.load;

import java.security.MessageDigest;

public final class Options implements g_2 {

    private final a.b.g.h.b_2<i<?>, Object> values = new b.a.a.h.b_2<>();

    /**
     * The unchecked cast is sound only because the typed put below pairs each option with a value
     * of its own type.
     */
    private static <T> void a(i<T> option, Object value, MessageDigest messageDigest) {
        option.a((T) value, messageDigest);
    }

    public <T> Options a(i<T> option, T value) {
        this.values.put(option, value);
        return this;
    }

    public <T> T a(i<T> option) {
        // containsKey is checked rather than a null result, so an option explicitly put with null
        // returns null instead of option.a().
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.a();
    }

    public void a(Options options) {
        this.values.a(options.values);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            a(this.values.b(i), this.values.d(i), messageDigest);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
