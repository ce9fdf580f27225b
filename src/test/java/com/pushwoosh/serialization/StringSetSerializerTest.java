/*
 * Round-trips sets of strings through StringSetSerializer and checks the flag byte at the head of
 * its output. The flag marks a set, an empty set is the flag alone, and any other first byte makes
 * deserialize throw ClassCastException.
 */
package com.pushwoosh.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class StringSetSerializerTest {

    private final StringSetSerializer serializer = new StringSetSerializer();

    @Test
    public void setOfSeveralStringsComesBackWhole() {
        // The set mixes plain, non-ASCII, empty and spaced strings, so the round trip covers
        // encoding, an empty element and differing lengths.
        Set<String> tags = new HashSet<>(Arrays.asList("sport5", "כדורגל", "", "a much longer tag with spaces"));

        byte[] bytes = serializer.serialize(tags);

        assertTrue(serializer.isSetFlag(bytes[0]));
        assertEquals(tags, serializer.deserialize(bytes));
    }

    @Test
    public void emptySetIsTheFlagAlone() {
        byte[] bytes = serializer.serialize(Collections.<String>emptySet());

        // An empty set serializes to exactly one byte, 0xFF, with nothing after it.
        assertArrayEquals(new byte[]{(byte) 0xFF}, bytes);
        assertTrue(serializer.deserialize(bytes).isEmpty());
    }

    @Test(expected = ClassCastException.class)
    public void otherFlagIsRefused() {
        serializer.deserialize(new byte[]{0x01, 0, 0, 0, 0});
    }
}
