package effect.hierarchy;

/**
 * Marker with no members: the root that AltEffect, BaseEffect and EffectGroup extend.
 */
public interface Effect {
}
