/*
 * Lists the four ad provider kinds an APAdProvider type may name.
 */
package com.calletro.model;

public enum APAdProviderType {
	Calletro, JustAd, Checkm8, Zedo
}
