// Stand-in for Forge 47 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike Forge's, which resolves its supplier once and caches the result, this stub calls the
 * supplier anew on every read.
 */
public class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (supplier != null) {
            consumer.accept(supplier.get());
        }
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return supplier == null ? empty() : of(() -> mapper.apply(supplier.get()));
    }

    public T orElse(T other) {
        return supplier == null ? other : supplier.get();
    }
}
