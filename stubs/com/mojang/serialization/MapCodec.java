// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: reads a value from the fields of a data file's
// JSON object (the only format the launcher reads).
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;

public abstract class MapCodec<A> {
    public abstract A decode(JsonObject fields);

    public static <A> MapCodec<A> of(Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public A decode(JsonObject fields) {
                return decoder.apply(fields);
            }
        };
    }

    /** Reads nothing and always gives the value. */
    public static <A> MapCodec<A> unit(A value) {
        return of(fields -> value);
    }
}
