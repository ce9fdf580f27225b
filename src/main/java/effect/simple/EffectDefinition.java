/*
 * Second Java marker over Kotlin's SimpleEffect, identical in shape to EffectContract.
 */
package effect.simple;

import kotlin.contracts.SimpleEffect;

public interface EffectDefinition extends SimpleEffect {
}
