/*
 * Marker interface extending Effect as the AltEffect branch; adds no methods.
 */
package effect.hierarchy;

public interface AltEffect extends Effect {
}
