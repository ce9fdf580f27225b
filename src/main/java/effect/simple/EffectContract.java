/*
 * Java marker interface extending Kotlin contracts' SimpleEffect without adding any members.
 */
package effect.simple;

import kotlin.contracts.SimpleEffect;

public interface EffectContract extends SimpleEffect {
}
