package j$.util.function;

/**
 * Result source type: get returns a value and takes no argument.
 */
public interface Supplier<T> {

    T get();
}
