/*
 * Declares a member-less marker annotation; its default retention keeps it out of runtime
 * reflection.
 */
package app.annotations;

public @interface Marked {
}
