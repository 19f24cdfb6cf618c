package j$.util.function;

/**
 * Two-argument function type: apply maps t and u to a result.
 */
public interface BiFunction<T, U, R> {

    R apply(T t, U u);
}
