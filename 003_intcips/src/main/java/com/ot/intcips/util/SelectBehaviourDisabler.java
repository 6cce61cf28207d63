/*
 * Declares no methods, so implementing it adds only a type tag.
 */
package com.ot.intcips.util;

public interface SelectBehaviourDisabler{}
