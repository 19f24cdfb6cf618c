package j$.util.function;

/**
 * One-argument function type: apply maps t to a result.
 */
public interface Function<T, R> {

    R apply(T t);
}
