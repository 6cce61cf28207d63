/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.ot.intcips.util;

public interface RunModeActiveElement{}
