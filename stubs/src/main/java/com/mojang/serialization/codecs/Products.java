// Stand-in for Mojang's DataFixerUpper com.mojang.serialization Products (group results), written for this mod from its callers; not Mojang's code.
package com.mojang.serialization.codecs;

import java.util.List;

/** What RecordCodecBuilder.Instance.group(...) returns: the fields, and apply(instance, constructor). */
public final class Products {
    private Products() {}

    abstract static class P<O> {
        final List<RecordCodecBuilder<O, ?>> fields;
        P(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }
        RecordCodecBuilder<O, O> make(java.util.function.Function<Object[], O> ctor) { return RecordCodecBuilder.combine(fields, ctor); }
    }
    /**
     * The types stop at P13 here, so group accepts at most thirteen fields, while DFU's Products
     * goes up to P16.
     */
    public static final class P1<O, T1> extends P<O> {
        P1(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        /**
         * The instance argument is ignored in this stub: the record is built straight from the
         * stored field list, whereas DFU's apply combines the fields through the instance's
         * applicative.
         */
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, java.util.function.Function<T1, O> fn) { return make(a -> fn.apply((T1) a[0])); }
    }
    public static final class P2<O, T1,T2> extends P<O> {
        P2(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, java.util.function.BiFunction<T1, T2, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1])); }
    }
    public static final class P3<O, T1,T2,T3> extends P<O> {
        P3(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F3<T1,T2,T3, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2])); }
    }
    /**
     * These nested F3 to F13 interfaces stand in for DFU's Function3 and its siblings in
     * com.mojang.datafixers.util, so callers that name those types directly will not compile
     * against this stub.
     */
    @FunctionalInterface public interface F3<T1,T2,T3, R> { R apply(T1 t1, T2 t2, T3 t3); }
    public static final class P4<O, T1,T2,T3,T4> extends P<O> {
        P4(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F4<T1,T2,T3,T4, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3])); }
    }
    @FunctionalInterface public interface F4<T1,T2,T3,T4, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4); }
    public static final class P5<O, T1,T2,T3,T4,T5> extends P<O> {
        P5(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F5<T1,T2,T3,T4,T5, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4])); }
    }
    @FunctionalInterface public interface F5<T1,T2,T3,T4,T5, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5); }
    public static final class P6<O, T1,T2,T3,T4,T5,T6> extends P<O> {
        P6(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F6<T1,T2,T3,T4,T5,T6, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5])); }
    }
    @FunctionalInterface public interface F6<T1,T2,T3,T4,T5,T6, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6); }
    public static final class P7<O, T1,T2,T3,T4,T5,T6,T7> extends P<O> {
        P7(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F7<T1,T2,T3,T4,T5,T6,T7, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6])); }
    }
    @FunctionalInterface public interface F7<T1,T2,T3,T4,T5,T6,T7, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7); }
    public static final class P8<O, T1,T2,T3,T4,T5,T6,T7,T8> extends P<O> {
        P8(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F8<T1,T2,T3,T4,T5,T6,T7,T8, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7])); }
    }
    @FunctionalInterface public interface F8<T1,T2,T3,T4,T5,T6,T7,T8, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8); }
    public static final class P9<O, T1,T2,T3,T4,T5,T6,T7,T8,T9> extends P<O> {
        P9(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F9<T1,T2,T3,T4,T5,T6,T7,T8,T9, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8])); }
    }
    @FunctionalInterface public interface F9<T1,T2,T3,T4,T5,T6,T7,T8,T9, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9); }
    public static final class P10<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10> extends P<O> {
        P10(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F10<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9])); }
    }
    @FunctionalInterface public interface F10<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10); }
    public static final class P11<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11> extends P<O> {
        P11(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F11<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10])); }
    }
    @FunctionalInterface public interface F11<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11); }
    public static final class P12<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12> extends P<O> {
        P12(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F12<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11])); }
    }
    @FunctionalInterface public interface F12<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12); }
    public static final class P13<O, T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13> extends P<O> {
        P13(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        @SuppressWarnings("unchecked") public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, F13<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13, O> fn) { return make(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12])); }
    }
    @FunctionalInterface public interface F13<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13, R> { R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12, T13 t13); }
}
