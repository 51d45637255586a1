package com.solvira.clocks.fr;

// Gère les informations d'une carte horaire (heure et images associées)
public class TimePictureData {
	// Fixe l'heure en minutes depuis 0h00
	private int dayMinutes;
	// Fichier image d'horloge (analogique)
	private String filenameClock;
	// Fichier image d'horloge (digitale)
	private String filenameDigit;
	// Fichier image de l'activité du jour
	private String filenameDayActivity;

	// Constructeur
	public TimePictureData(int dayMinutes, String filenameClock, String filenameDigit, String filenameDayActivity) {
		// Minutes since 0h00; the collection's filters rely on multiples of 15, 30 and 60 here.
		this.dayMinutes = dayMinutes;
		this.filenameClock = filenameClock;
		this.filenameDigit = filenameDigit;
		this.filenameDayActivity = filenameDayActivity;
	}

	public int getDayMinutes() {
		return dayMinutes;
	}

	/**
	 * Analogue file names are compared to detect identical faces, so equal names mean the same
	 * displayed image.
	 */
	public String getFilenameClock() {
		return filenameClock;
	}

	public String getFilenameDigit() {
		return filenameDigit;
	}

	public String getFilenameDayActivity() {
		return filenameDayActivity;
	}
}
