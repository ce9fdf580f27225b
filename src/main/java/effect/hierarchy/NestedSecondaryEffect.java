/*
 * Marker interface two levels below BaseEffect, reached through SecondaryEffect, with no members.
 */
package effect.hierarchy;

public interface NestedSecondaryEffect extends SecondaryEffect {
}
