package com.solvira.clocks.fr;

/**
 * How a game states the asked time: as digits, as short digits or in words.
 */
public enum EnumTimeReader {
	ENM_DIGITAL,
	ENM_DIGITAL_SHORT,
	ENM_TALK
}
