/*
 * List set operations by equals: difference keeps the elements of newList that are absent from
 * oldList, and intersection keeps those that are present. Both keep newList order and duplicates.
 * For old [1, 2] and new [2, 3, 3], difference is [3, 3] and intersection is [2].
 */
package me.seldaza.android.util;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;

public class Diffs {

    @NonNull
    public static <T> List<T> difference(@NonNull List<T> oldList, @NonNull List<T> newList) {
        return Stream.of(newList)
                .filter(obj -> notContains(oldList, obj))
                .collect(Collectors.toList());
    }

    public static boolean notContains(List list, Object object) {
        return !list.contains(object);
    }

    public static <T> List<T> intersection(@NonNull List<T> oldList, @NonNull List<T> newList) {
        return Stream.of(newList)
                .filter(oldList::contains)
                .collect(Collectors.toList());
    }
}
