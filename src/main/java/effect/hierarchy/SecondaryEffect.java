/*
 * Marker interface between BaseEffect and its TertiaryEffect and NestedSecondaryEffect subtypes.
 */
package effect.hierarchy;

public interface SecondaryEffect extends BaseEffect {
}
