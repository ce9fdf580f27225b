/*
 * Marker interface placing a type beneath AltEffect; it declares no members.
 */
package effect.hierarchy;

public interface AltChildEffect extends AltEffect {
}
