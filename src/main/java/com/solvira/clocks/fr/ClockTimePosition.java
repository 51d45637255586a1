/*
 * Holds an hour and a minute, stamped with the wall-clock time in milliseconds since the epoch at
 * which the object was built.
 */
package com.solvira.clocks.fr;

import java.util.Date;

public class ClockTimePosition {
	private int hour;
	private int minute;
	private long miliseconds; //creation time
	
	public ClockTimePosition(int h, int m){
		hour = h;
		minute = m;
		miliseconds = new Date().getTime();
	}
	
	//get methods
	public int getHour(){
		return hour;
	}
	public int getMinute(){
		return minute;
	}
	public long getMiliseconds(){
		return miliseconds;
	}
}
