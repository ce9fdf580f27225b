/*
 * Converts a set of strings to bytes and back. The format is a 0xFF flag byte, then for each
 * string a 4-byte big-endian length followed by the string's bytes in the platform default
 * charset. serialize encodes every entry first so it can size the result exactly, then copies the
 * entries in after the flag. deserialize walks the entries until the data runs out and returns an
 * unmodifiable set.
 */
package com.pushwoosh.serialization;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class StringSetSerializer {

    public Set<String> deserialize(byte[] data) {
        // Any other first byte marks data that is not a set and is rejected. An empty array fails
        // here with an index error.
        if (data[0] != (byte) 0xFF) {
            throw new ClassCastException(String.format("Set<String> cannot be deserialized in '%s' flag type", data[0]));
        }
        Set<String> result = new HashSet<>();
        int index = 1;
        // For an empty set the data is just the flag byte, so the loop is skipped and an empty set
        // comes back.
        while (index < data.length) {
            // each entry is a 4-byte big-endian length followed by the string bytes
            int b1 = index;
            index += 4;

            byte[] intBytes = new byte[4];
            System.arraycopy(data, b1, intBytes, 0, 4);
            // For example, length bytes 00 00 01 02 give 256 + 2 = 258.
            int length = bytesToInt(intBytes);

            byte[] stringBytes = new byte[length];
            for (int i = 0; i < length; i++) {
                //noinspection UnnecessaryLocalVariable
                int b = index++;
                stringBytes[i] = data[b];
            }
            // Decodes with the default charset, matching getBytes in serialize. Duplicate entries
            // collapse in the HashSet.
            result.add(new String(stringBytes));
        }
        return Collections.unmodifiableSet(result);
    }

    public boolean isSetFlag(byte flag) {
        return flag == (byte) 0xFF;
    }

    private byte[] intToBytes(int value) {
        return new byte[]{
                (byte) ((value >>> 24) & 0xFF),
                (byte) ((value >>> 16) & 0xFF),
                (byte) ((value >>> 8) & 0xFF),
                (byte) ((value) & 0xFF)
        };
    }


    public byte[] serialize(Set<String> data) {
        int dataCount = data.size();
        byte[][] rawSet = new byte[dataCount][];
        int counter = 0;
        // Both counters start at 1 to leave room for the flag. For example, a set holding one
        // 2-byte string needs 1 + 4 + 2 = 7 bytes.
        int bytesCounter = 1;
        int addressCounter = 1;

        for (String s : data) {
            // The length written is the byte count, not the character count, so multi-byte
            // characters are measured correctly.
            byte[] stringBytes = s.getBytes();
            byte[] intBytes = intToBytes(stringBytes.length);
            byte[] encodedStringBytes = new byte[intBytes.length + stringBytes.length];
            System.arraycopy(intBytes, 0, encodedStringBytes, 0, intBytes.length);
            System.arraycopy(stringBytes, 0, encodedStringBytes, intBytes.length, stringBytes.length);
            rawSet[counter++] = encodedStringBytes;
            bytesCounter += encodedStringBytes.length;
        }

        byte[] result = new byte[bytesCounter];

        result[0] = (byte) 0xFF;

        for (int i = 0; i < dataCount; i++) {
            byte[] bytes = rawSet[i];
            System.arraycopy(bytes, 0, result, addressCounter, bytes.length);
            addressCounter += bytes.length;
        }

        return result;
    }

    private int bytesToInt(byte[] bytes) {
        int result = ((bytes[3] & 0xFF)) +
                ((bytes[2] & 0xFF) << 8) +
                ((bytes[1] & 0xFF) << 16) +
                ((bytes[0]) << 24);
        return result;
    }
}
