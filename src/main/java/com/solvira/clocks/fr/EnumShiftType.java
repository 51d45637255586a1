package com.solvira.clocks.fr;

/**
 * Which up/down button of the digital time is held down.
 */
public enum EnumShiftType {
	UNKNOWN,
	ENM_HOUR_PLUS,
	ENM_HOUR_MINUS,
	ENM_MINUTE_PLUS,
	ENM_MINUTE_MINUS
}
