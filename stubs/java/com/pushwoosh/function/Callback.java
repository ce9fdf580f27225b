/*
 * Stand-in for the push service SDK's result callback.
 */
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {

    void process(Result<T, E> result);
}
