/*
 * Holds either one non-null value or nothing, with a shared empty instance standing for absence.
 * Presence depends only on whether value is null, and every accessor reads that one field.
 */
package j$.util;

import j$.util.function.Function;
import j$.util.function.Supplier;

import java.util.NoSuchElementException;

public final class Optional<T> {

    private static final Optional EMPTY = new Optional<>();

    private final Object value;
    /**
     * Rejects null, so a non-empty instance never holds null and of throws for a null argument
     * instead of returning empty.
     */
    private <U> Optional(U u) {
        java.util.Objects.requireNonNull(u);
        this.value = u;
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> function) {
        java.util.Objects.requireNonNull(function);
        if (!isPresent()) {
            return EMPTY;
        } else {
            U r = function.apply((T) value);
            // A null result from the function collapses to the shared empty instance rather than
            // throwing; for example, mapping a present value to null yields empty.
            return r == null ? EMPTY : new Optional<>(r);
        }
    }
    private Optional() {
        this.value = null;
    }

    public static<T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }
    public static <T> Optional<T> of(T value) {
        return new Optional<T>(value);
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Optional)) {
            return false;
        }
        Optional<?> other = (Optional<?>) o;
        return Objects.equals(value, other.value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return (T) value;
    }
    @Override
    public final int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
    public boolean isPresent() {
        return value != null;
    }
    public T orElseGet(Supplier<? extends T> supplier) {
        return value != null ? (T) value : supplier.get();
    }
    @Override
    public final String toString() {
        return value != null
                ? String.format("Optional[%s]", value)
                : "Optional.empty";
    }
}
