/*
 * Subclass of net.a.a.a.a.a_2 whose a() returns a string fixed at construction, either given
 * directly or taken from a class's simple name.
 */
package com.evernote.android.job.a;

public class c extends net.a.a.a.a.a_2 {
    private final String a;

    public c() {
        this((String) null);
    }

    public c(Class<?> cls) {
        this(cls.getSimpleName());
    }

    public c(String str) {
        this.a = str;
    }

    @Override
    public String a() {
        // A null string, as from the no-argument constructor, falls back to the parent's a().
        return this.a == null ? super.a() : this.a;
    }

    @Override
    protected void a(int priority, String message, Throwable throwable) {
        super.a(priority, message, throwable);
    }

}
