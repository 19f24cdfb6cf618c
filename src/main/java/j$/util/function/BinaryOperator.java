package j$.util.function;

public interface BinaryOperator<T> extends BiFunction<T,T,T> {

    @Override
    T apply(T t, T u);

    static long addExact(long x, long y) {
        long r = x + y;

        // overflow when both operands differ in sign from the result
        if (((x ^ r) & (y ^ r)) < 0) {
            throw new ArithmeticException();
        }
        return r;
    }
}
