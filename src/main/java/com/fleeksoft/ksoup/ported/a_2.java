/*
 * Combines two consumers into one: accept hands the same object to a and then to b, so b is
 * skipped if a throws, and andThen defers to Consumer.DefaultImpls.andThen.
 */
package com.fleeksoft.ksoup.ported;

public final class a_2 implements Consumer {

    public final Consumer a;
    public final Consumer b;

    public a_2(Consumer a, Consumer b) {
        this.a = a;
        this.b = b;
    }


    @Override
    public final void accept(Object o) {
        a.accept(o);
        b.accept(o);
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        return Consumer.DefaultImpls.andThen(this, consumer);
    }
}
