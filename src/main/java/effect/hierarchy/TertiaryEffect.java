/*
 * Marker interface extending SecondaryEffect, a sibling of NestedSecondaryEffect, with no members.
 */
package effect.hierarchy;

public interface TertiaryEffect extends SecondaryEffect {
}
