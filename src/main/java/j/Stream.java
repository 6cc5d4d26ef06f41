/*
 * Declares an element pipeline shaped like java.util.stream.Stream, but findFirst, findAny, min,
 * max and single-argument reduce return j$.util.Optional. Most methods are abstract and many use
 * raw parameter and return types, so their element types are unchecked there. Only toList has a
 * body, and it is built on toArray.
 */
package j$.util.stream;

import j$.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public interface Stream<T> extends BaseStream {

    /**
     * Builds its result from toArray: Arrays.asList wraps the array, a new ArrayList copies it,
     * and the list comes back behind an unmodifiable view. For elements a and b the list is [a,
     * b]; add or set on it throws UnsupportedOperationException, and null elements are kept as
     * they are.
     */
    default List toList() {
        return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(toArray())));
    }

    boolean allMatch(Predicate predicate);

    boolean anyMatch(Predicate predicate);

    <R, A> R collect (Collector <? super T, A, R> collector);

    Object collect(Supplier supplier, BiConsumer consumer,
            BiConsumer combiner);

    long count();

    Stream distinct();

    Stream dropWhile(Predicate predicate);

    Stream<T> filter(Predicate<? super T> predicate);

    /**
     * Unlike findFirst, this returns a raw Optional, so callers must cast the value they take out
     * of it.
     */
    Optional findAny();

    Optional<T> findFirst();

    Stream flatMap(Function function);

    DoubleStream flatMapToDouble(Function function);

    IntStream flatMapToInt(Function function);

    LongStream flatMapToLong(Function function);

    void forEach(Consumer<? super T> consumer);

    void forEachOrdered(Consumer consumer);

    Stream limit(long maxSize);

    <R> Stream<R> map(Function<? super T, ? extends R> function);

    DoubleStream mapToDouble(ToDoubleFunction toDoubleFunction);

    IntStream mapToInt(ToIntFunction<? super T> toIntFunction);

    LongStream mapToLong(ToLongFunction toLongFunction);

    Optional max(Comparator comparator);

    Optional min(Comparator comparator);

    boolean noneMatch(Predicate predicate);

    Stream peek(Consumer consumer);

    Optional reduce(BinaryOperator binaryOperator);

    Object reduce(Object identity, BinaryOperator binaryOperator);
    Object reduce(Object identity, BiFunction biFunction, BinaryOperator binaryOperator);

    Stream skip(long count);

    Stream sorted();

    Stream sorted(Comparator comparator);

    Stream takeWhile(Predicate predicate);

    Object[] toArray();

    <A> A[] toArray(IntFunction<A[]> intFunction);

}
