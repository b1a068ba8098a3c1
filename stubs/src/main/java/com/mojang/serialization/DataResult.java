// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.DataResult, written for this mod from its callers; not Mojang's code.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** A value, or an error message. */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(error.get())) : Optional.empty(); }
    public R getOrThrow() { if (isError()) throw new IllegalStateException(error.get()); return value; }
    public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E { if (isError()) throw exception.apply(error.get()); return value; }
    /**
     * Errors in this stub carry no partial result, so this always gives an empty Optional on
     * error; in DataFixerUpper an error can hold a partial result, which resultOrPartial returns
     * after reporting the message.
     */
    public Optional<R> resultOrPartial(Consumer<String> onError) { if (isError()) onError.accept(error.get()); return result(); }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return isSuccess() ? success(f.apply(value)) : error(error); }
    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> f) { return isSuccess() ? f.apply(value) : error(error); }
    public DataResult<R> mapError(Function<String, String> f) { return isSuccess() ? this : error(() -> f.apply(error.get())); }
    @Override public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "']"; }

    public record Error<R>(String message) {}
}
