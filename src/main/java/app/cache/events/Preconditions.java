package app.cache.events;

import java.util.Objects;

public final class Preconditions {
    /**
     * 检测入参，如果为null 则抛出空指针异常
     *
     * @param reference 入参
     * @param <T>       可以是任意对象
     * @return 返回对象
     * @throws NullPointerException 可能抛出空指针异常
     */
    public static <T> T requireNonNull(T reference) {
        // Throws a NullPointerException with no message on null, otherwise returns the argument
        // unchanged.
        return Objects.requireNonNull(reference);
    }

    /**
     * 检测入参，如果为null 则抛出空指针异常
     *
     * @param reference    入参
     * @param errorMessage 错误信息
     * @param <T>          可以是任意对象
     * @return 返回对象
     * @throws NullPointerException 可能抛出空指针异常
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        // String.valueOf turns a null message into the text "null" instead of failing a second
        // time.
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
