/*
 * Converts id lists to and from the comma-separated strings the models store.
 */
package com.fs.ps.app.common.mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Mapper {

    /**
     * Returns null rather than an empty string for a null or empty list, so an empty id list is
     * stored as null; [1, 2] gives 1,2.
     */
    public static String convertLongListToCommaSeparatedString(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    /**
     * Trims each part, so "4, 5" gives [4, 5]; null or blank gives a new empty list, and an empty
     * part as in "4,,5" throws NumberFormatException.
     */
    public static List<Long> convertCommaStringToLongList(String ids) {
        if (ids == null || ids.isBlank()) {
            return new ArrayList<>();
        }
        return Arrays.stream(ids.split(",")).map(String::trim).map(Long::valueOf)
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
