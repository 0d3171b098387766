/*
 * Three static methods that each pass their arguments straight to one static method of another
 * class in this package, returning that call's result where there is one.
 */
package kf;

import jf.r_2;

import ne.p_2;

public final class d_2 {
    public static final <T> Object a(c_2<? super T> c_, r_2<? extends T> r_, qe.d_2<? super p_2> d_) {
        return f_2.b(c_, r_, d_);
    }

    public static final void b(c_2<?> c_) {
        g_2.a(c_);
    }

    public static final <T> b_2<T> c(ye.p_2<? super c_2<? super T>, ? super qe.d_2<? super p_2>, ? extends Object> p_) {
        return e_2.a(p_);
    }
}
