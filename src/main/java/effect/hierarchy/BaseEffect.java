/*
 * Marker interface extending Effect as a separate root branch, adding nothing.
 */
package effect.hierarchy;

public interface BaseEffect extends Effect {
}
