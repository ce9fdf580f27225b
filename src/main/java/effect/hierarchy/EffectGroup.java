/*
 * Effect subtype that nests a GroupEffect interface; neither declares any members.
 */
package effect.hierarchy;

public interface EffectGroup extends Effect {

    interface GroupEffect extends Effect {
    }
}
