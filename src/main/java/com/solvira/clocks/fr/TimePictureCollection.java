/*
 * Holds a fixed table of clock cards, each pairing a minute of the day with an analog clock image,
 * a digital clock image and an activity image name, and draws four random cards from it.
 * getFourRandomCards first filters the table by the requested SetOfClockCards, then picks random
 * cards from the filtered pool without putting them back. Each pick goes through one of two
 * private helpers: addNewClockTime rejects a card whose analog image is already chosen, and
 * addNewActivityPicture rejects one whose activity period is already chosen. The table is built
 * once in the constructor and only read afterwards, so each call works on its own temporary lists.
 */
package com.solvira.clocks.fr;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class TimePictureCollection {

    private static final String TAG = TimePictureCollection.class.getName();

    /**
     * Kept in ascending dayMinutes order from 0 to 1425; only the constructor adds to it, and the
     * selection code only reads it.
     */
    private ArrayList<TimePictureData> arrTimeInfo = new ArrayList<TimePictureData>();

    /**
     * Fills the table in ascending order. The 0h card uses clck_a_720.png, the same analog image
     * as the 720 card, so addNewClockTime never picks both.
     */
    public TimePictureCollection() {
        // Initialise tableau
        arrTimeInfo.add(new TimePictureData(0, "clck_a_720.png", "clck_d_0.png", "day0100.jpg"));
        arrTimeInfo.add(new TimePictureData(15, "clck_a_15.png", "clck_d_15.png", "day0100.jpg"));
        arrTimeInfo.add(new TimePictureData(30, "clck_a_30.png", "clck_d_30.png", "day0100.jpg"));
        arrTimeInfo.add(new TimePictureData(60, "clck_a_60.png", "clck_d_60.png", "day0100.jpg"));
        arrTimeInfo.add(new TimePictureData(75, "clck_a_75.png", "clck_d_75.png", "day0130.jpg"));
        arrTimeInfo.add(new TimePictureData(90, "clck_a_90.png", "clck_d_90.png", "day0130.jpg"));
        arrTimeInfo.add(new TimePictureData(115, "clck_a_115.png", "clck_d_115.png", "day0200.jpg"));
        arrTimeInfo.add(new TimePictureData(120, "clck_a_120.png", "clck_d_120.png", "day0200.jpg"));
        arrTimeInfo.add(new TimePictureData(135, "clck_a_135.png", "clck_d_135.png", "day0230.jpg"));
        arrTimeInfo.add(new TimePictureData(150, "clck_a_150.png", "clck_d_150.png", "day0230.jpg"));
        arrTimeInfo.add(new TimePictureData(155, "clck_a_155.png", "clck_d_155.png", "day0300.jpg"));
        arrTimeInfo.add(new TimePictureData(180, "clck_a_180.png", "clck_d_180.png", "day0300.jpg"));
        arrTimeInfo.add(new TimePictureData(185, "clck_a_185.png", "clck_d_185.png", "day0400.jpg"));
        arrTimeInfo.add(new TimePictureData(210, "clck_a_210.png", "clck_d_210.png", "day0400.jpg"));
        arrTimeInfo.add(new TimePictureData(225, "clck_a_225.png", "clck_d_225.png", "day0400.jpg"));
        arrTimeInfo.add(new TimePictureData(240, "clck_a_240.png", "clck_d_240.png", "day0400.jpg"));
        arrTimeInfo.add(new TimePictureData(255, "clck_a_255.png", "clck_d_255.png", "day0430.jpg"));
        arrTimeInfo.add(new TimePictureData(270, "clck_a_270.png", "clck_d_270.png", "day0430.jpg"));
        arrTimeInfo.add(new TimePictureData(300, "clck_a_300.png", "clck_d_300.png", "day0500.jpg"));
        arrTimeInfo.add(new TimePictureData(320, "clck_a_320.png", "clck_d_320.png", "day0530.jpg"));
        arrTimeInfo.add(new TimePictureData(330, "clck_a_330.png", "clck_d_330.png", "day0530.jpg"));
        arrTimeInfo.add(new TimePictureData(345, "clck_a_345.png", "clck_d_345.png", "day0600.jpg"));
        arrTimeInfo.add(new TimePictureData(360, "clck_a_360.png", "clck_d_360.png", "day0600.jpg"));
        arrTimeInfo.add(new TimePictureData(390, "clck_a_390.png", "clck_d_390.png", "day0600.jpg"));
        arrTimeInfo.add(new TimePictureData(405, "clck_a_405.png", "clck_d_405.png", "day0640.jpg"));
        arrTimeInfo.add(new TimePictureData(410, "clck_a_410.png", "clck_d_410.png", "day0645.jpg"));
        arrTimeInfo.add(new TimePictureData(420, "clck_a_420.png", "clck_d_420.png", "day0700.jpg"));
        arrTimeInfo.add(new TimePictureData(435, "clck_a_435.png", "clck_d_435.png", "day0725.jpg"));
        arrTimeInfo.add(new TimePictureData(450, "clck_a_450.png", "clck_d_450.png", "day0745.jpg"));
        arrTimeInfo.add(new TimePictureData(480, "clck_a_480.png", "clck_d_480.png", "day0800.jpg"));
        arrTimeInfo.add(new TimePictureData(495, "clck_a_495.png", "clck_d_495.png", "day0830.jpg"));
        arrTimeInfo.add(new TimePictureData(510, "clck_a_510.png", "clck_d_510.png", "day0830.jpg"));
        arrTimeInfo.add(new TimePictureData(520, "clck_a_520.png", "clck_d_520.png", "day0900.jpg"));
        arrTimeInfo.add(new TimePictureData(540, "clck_a_540.png", "clck_d_540.png", "day0900.jpg"));
        arrTimeInfo.add(new TimePictureData(565, "clck_a_565.png", "clck_d_565.png", "day0915.jpg"));
        arrTimeInfo.add(new TimePictureData(570, "clck_a_570.png", "clck_d_570.png", "day0930.jpg"));
        arrTimeInfo.add(new TimePictureData(585, "clck_a_585.png", "clck_d_585.png", "day1000.jpg"));
        arrTimeInfo.add(new TimePictureData(600, "clck_a_600.png", "clck_d_600.png", "day1000.jpg"));
        arrTimeInfo.add(new TimePictureData(610, "clck_a_610.png", "clck_d_610.png", "day1030.jpg"));
        arrTimeInfo.add(new TimePictureData(615, "clck_a_615.png", "clck_d_615.png", "day1030.jpg"));
        arrTimeInfo.add(new TimePictureData(630, "clck_a_630.png", "clck_d_630.png", "day1030.jpg"));
        arrTimeInfo.add(new TimePictureData(660, "clck_a_660.png", "clck_d_660.png", "day1100.jpg"));
        arrTimeInfo.add(new TimePictureData(690, "clck_a_690.png", "clck_d_690.png", "day1200.jpg"));
        arrTimeInfo.add(new TimePictureData(705, "clck_a_705.png", "clck_d_705.png", "day1200.jpg"));
        arrTimeInfo.add(new TimePictureData(720, "clck_a_720.png", "clck_d_720.png", "day1200.jpg"));
        // From here the analog image is named after dayMinutes minus 720 while the digital image
        // keeps the full value, e.g. 750 - 720 = 30 gives clck_a_30.png, so an afternoon card
        // shares its analog file with the morning time whose hands sit in the same place.
        arrTimeInfo.add(new TimePictureData(750, "clck_a_30.png", "clck_d_750.png", "day1300.jpg"));
        arrTimeInfo.add(new TimePictureData(765, "clck_a_45.png", "clck_d_765.png", "day1300.jpg"));
        arrTimeInfo.add(new TimePictureData(780, "clck_a_60.png", "clck_d_780.png", "day1300.jpg"));
        arrTimeInfo.add(new TimePictureData(795, "clck_a_75.png", "clck_d_795.png", "day1315.jpg"));
        arrTimeInfo.add(new TimePictureData(810, "clck_a_90.png", "clck_d_810.png", "day1330.jpg"));
        arrTimeInfo.add(new TimePictureData(835, "clck_a_115.png", "clck_d_835.png", "day1400.jpg"));
        arrTimeInfo.add(new TimePictureData(840, "clck_a_120.png", "clck_d_840.png", "day1400.jpg"));
        arrTimeInfo.add(new TimePictureData(855, "clck_a_135.png", "clck_d_855.png", "day1430.jpg"));
        arrTimeInfo.add(new TimePictureData(870, "clck_a_150.png", "clck_d_870.png", "day1430.jpg"));
        arrTimeInfo.add(new TimePictureData(875, "clck_a_155.png", "clck_d_875.png", "day1500.jpg"));
        arrTimeInfo.add(new TimePictureData(900, "clck_a_180.png", "clck_d_900.png", "day1500.jpg"));
        arrTimeInfo.add(new TimePictureData(905, "clck_a_185.png", "clck_d_905.png", "day1515.jpg"));
        arrTimeInfo.add(new TimePictureData(930, "clck_a_210.png", "clck_d_930.png", "day1530.jpg"));
        arrTimeInfo.add(new TimePictureData(945, "clck_a_225.png", "clck_d_945.png", "day1600.jpg"));
        arrTimeInfo.add(new TimePictureData(960, "clck_a_240.png", "clck_d_960.png", "day1600.jpg"));
        arrTimeInfo.add(new TimePictureData(975, "clck_a_255.png", "clck_d_975.png", "day1615.jpg"));
        arrTimeInfo.add(new TimePictureData(990, "clck_a_270.png", "clck_d_990.png", "day1630.jpg"));
        arrTimeInfo.add(new TimePictureData(1020, "clck_a_300.png", "clck_d_1020.png", "day1645.jpg"));
        arrTimeInfo.add(new TimePictureData(1040, "clck_a_320.png", "clck_d_1040.png", "day1700.jpg"));
        arrTimeInfo.add(new TimePictureData(1050, "clck_a_330.png", "clck_d_1050.png", "day1715.jpg"));
        arrTimeInfo.add(new TimePictureData(1065, "clck_a_345.png", "clck_d_1065.png", "day1800.jpg"));
        arrTimeInfo.add(new TimePictureData(1080, "clck_a_360.png", "clck_d_1080.png", "day1800.jpg"));
        arrTimeInfo.add(new TimePictureData(1110, "clck_a_390.png", "clck_d_1110.png", "day1840.jpg"));
        arrTimeInfo.add(new TimePictureData(1125, "clck_a_405.png", "clck_d_1125.png", "day1840.jpg"));
        arrTimeInfo.add(new TimePictureData(1130, "clck_a_410.png", "clck_d_1130.png", "day1900.jpg"));
        arrTimeInfo.add(new TimePictureData(1140, "clck_a_420.png", "clck_d_1140.png", "day1920.jpg"));
        arrTimeInfo.add(new TimePictureData(1155, "clck_a_435.png", "clck_d_1155.png", "day1930.jpg"));
        arrTimeInfo.add(new TimePictureData(1170, "clck_a_450.png", "clck_d_1170.png", "day1945.jpg"));
        arrTimeInfo.add(new TimePictureData(1200, "clck_a_480.png", "clck_d_1200.png", "day2000.jpg"));
        arrTimeInfo.add(new TimePictureData(1215, "clck_a_495.png", "clck_d_1215.png", "day2015.jpg"));
        arrTimeInfo.add(new TimePictureData(1230, "clck_a_510.png", "clck_d_1230.png", "day2030.jpg"));
        arrTimeInfo.add(new TimePictureData(1240, "clck_a_520.png", "clck_d_1240.png", "day2100.jpg"));
        arrTimeInfo.add(new TimePictureData(1260, "clck_a_540.png", "clck_d_1260.png", "day2100.jpg"));
        arrTimeInfo.add(new TimePictureData(1285, "clck_a_565.png", "clck_d_1285.png", "day2130.jpg"));
        arrTimeInfo.add(new TimePictureData(1290, "clck_a_570.png", "clck_d_1290.png", "day2130.jpg"));
        arrTimeInfo.add(new TimePictureData(1305, "clck_a_585.png", "clck_d_1305.png", "day2200.jpg"));
        arrTimeInfo.add(new TimePictureData(1320, "clck_a_600.png", "clck_d_1320.png", "day2200.jpg"));
        arrTimeInfo.add(new TimePictureData(1330, "clck_a_610.png", "clck_d_1330.png", "day2230.jpg"));
        arrTimeInfo.add(new TimePictureData(1335, "clck_a_615.png", "clck_d_1335.png", "day2230.jpg"));
        arrTimeInfo.add(new TimePictureData(1350, "clck_a_630.png", "clck_d_1350.png", "day2230.jpg"));
        arrTimeInfo.add(new TimePictureData(1380, "clck_a_660.png", "clck_d_1380.png", "day2300.jpg"));
        arrTimeInfo.add(new TimePictureData(1410, "clck_a_690.png", "clck_d_1410.png", "day2330.jpg"));
        // Last entry is 1425; no card holds 1440, so the night period's upper bound in
        // addNewActivityPicture is never reached by table data.
        arrTimeInfo.add(new TimePictureData(1425, "clck_a_705.png", "clck_d_1425.png", "day2400.jpg"));
    }

    // Les valeurs possibles
    public enum SetOfClockCards {
        /**
         * Takes every card in the table.
         */
        NO_LIMIT,
        /**
         * Whole hours from 60 to 720 only, which gives 12 cards, 1h through 12h.
         */
        POSITION_0a,
        /**
         * Every whole hour from 0 to 1380; pairs such as 60 and 780 share an analog image, so
         * clock-only draws still see just 12 distinct faces.
         */
        POSITION_0b,
        /**
         * Times on the hour or on the half hour.
         */
        POSITION_0_30,
        /**
         * Quarter positions except the :45 ones, so o'clock, quarter past and half past.
         */
        POSITION_0_15_30,
        /**
         * Every quarter-hour position.
         */
        POSITION_0_15_30_45
    }

    /**
     * Returns up to four cards from the set chosen by setOfCards; usePictures picks the duplicate
     * rule, analog face when false and activity period when true. An empty list comes back when
     * the filter leaves fewer than four cards, and a shorter list when the duplicate rule rejects
     * too much of the pool; both cases are only logged.
     */
    ArrayList<TimePictureData> getFourRandomCards(SetOfClockCards setOfCards, boolean usePictures) {
        // Initialise generateur aléatoire
        Random random = new Random();

        // Filtered pool; drawn entries are removed from it so no card is tried twice.
        ArrayList<TimePictureData> arrTemp = new ArrayList<TimePictureData>();
        // Result list, filled only through the two helpers below.
        ArrayList<TimePictureData> arrFinalFour = new ArrayList<TimePictureData>();


        // Remplis le tableau de travail
        for (TimePictureData card : arrTimeInfo) {
            // tester les conditions de sélection
            switch (setOfCards) {
                case NO_LIMIT:
                    arrTemp.add(card);
                    break;
                case POSITION_0a:
                    // Seulement si la position est une heure ronde
                    // (ex: 1h, 2h, 3h, ... 12h), exclure 0h !
                    if ((card.getDayMinutes() % 60) == 0 && card.getDayMinutes() >= 60 && card.getDayMinutes() <= 720)
                        arrTemp.add(card);
                    break;
                case POSITION_0b:
                    // Seulement si la position est une heure ronde
                    // (ex: 0h, 1h, 2h, 3h, ... 23h)
                    if ((card.getDayMinutes() % 60) == 0)
                        arrTemp.add(card);
                    break;
                // E.g. 390 (6h30) passes with 390 % 30 = 0, while 405 and 410 fail.
                case POSITION_0_30:
                    if ((card.getDayMinutes() % 30) == 0)
                        arrTemp.add(card);
                    break;
                // Keeps multiples of 15 whose quarter index is not 3 mod 4, which drops the :45
                // positions: 390 gives 26 % 4 = 2 and is kept, 405 gives 27 % 4 = 3 and is
                // dropped.
                case POSITION_0_15_30:
                    if ((card.getDayMinutes() % 15) == 0)
                        if ((card.getDayMinutes() / 15) % 4 != 3)
                            arrTemp.add(card);
                    break;
                // Keeps 405 (27 quarters) but not 410 or 155, which are not multiples of 15.
                case POSITION_0_15_30_45:
                    if ((card.getDayMinutes() % 15) == 0)
                        arrTemp.add(card);
                    break;
                // For any other value the card is skipped and an error is logged; the loop still
                // visits every card, so this logs once per card.
                default:
                    Log.e(TAG, "Unknown set of CARDS enum value " + setOfCards);
                    break;
            }
        }

        // With fewer than four candidates nothing is drawn and the empty result list is returned.
        if (arrTemp.size() < 4) {
            Log.e(TAG, "Wrong size of selected cards from time positions");
        }
        else {
            // Extraire 4 éléments de la collection
            while (arrFinalFour.size() < 4 && arrTemp.size() > 0) {
                // Choisir un index au hasard
                int idx = random.nextInt(arrTemp.size());
                // Assurer que pas la même heure...
                if (!usePictures)
                    addNewClockTime(arrFinalFour, arrTemp.get(idx));
                else
                    addNewActivityPicture(arrFinalFour, arrTemp.get(idx));
                // Enlève l'élément
                arrTemp.remove(idx);
            }

            // Each drawn card is removed from the pool whether or not the helper accepted it, so
            // the loop always ends, but a pool with many shared faces or periods can run out
            // before four are chosen; the partial list is still returned.
            if (arrFinalFour.size() < 4){
                Log.e(TAG, "Wrong size of selected cards (2) from time positions");
            }
        }

        // A new list on each call, ordered as the cards were drawn.
        return arrFinalFour;
    }

    /**
     * Adds card unless a selected card has the same analog image name; the comparison is on the
     * exact string, so 60 and 780, both clck_a_60.png, count as the same time.
     */
    private void addNewClockTime(ArrayList<TimePictureData> arrSelected, TimePictureData card) {

        // Exclure si l'image d'horloge existe déjà dans la sélection
        boolean isIn = false;
        // Vérifier chaque élément sélectionné
        for (TimePictureData tempCard : arrSelected) {
            // Paire similaire?
            if (tempCard.getFilenameClock().compareTo(card.getFilenameClock()) == 0)
                isIn = true;
        }

        // A rejected card is simply dropped; the caller has already removed it from the pool, so
        // it is not offered again.
        if (!isIn)
            arrSelected.add(card);
    }

    /**
     * Splits the day into four periods, 345-450, 480-795, 810-1170 and 1200-1440 joined with
     * 0-330, and adds card only if no selected card lies in the same period. Every table value
     * falls inside exactly one period, so under this rule four selected cards means one from each
     * period. E.g. with 360 selected, 420 is rejected and 480 accepted.
     */
    private void addNewActivityPicture(ArrayList<TimePictureData> arrSelected, TimePictureData card) {

        // Exclure si une carte du même intervalle d'activité existe déjà dans la sélection
        boolean isIn = false;

        // Vérifier chaque élément sélectionné
        for (TimePictureData tempCard : arrSelected) {
            // Intervalle 5h45-7h30
            if (tempCard.getDayMinutes() >= 345 && tempCard.getDayMinutes() <= 450 && card.getDayMinutes() >= 345 && card.getDayMinutes() <= 450) {
                isIn = true;
            }

            // Intervalle 8h-13h15
            if (tempCard.getDayMinutes() >= 480 && tempCard.getDayMinutes() <= 795 && card.getDayMinutes() >= 480 && card.getDayMinutes() <= 795) {
                isIn = true;
            }

            // Intervalle 13h30-19h30
            if (tempCard.getDayMinutes() >= 810 && tempCard.getDayMinutes() <= 1170 && card.getDayMinutes() >= 810 && card.getDayMinutes() <= 1170) {
                isIn = true;
            }

            // Intervalle 20h-5h30
            if ((tempCard.getDayMinutes() >= 1200 && tempCard.getDayMinutes() <= 1440) || (tempCard.getDayMinutes() >= 0 && tempCard.getDayMinutes() <= 330)) {
                // Precedence groups this as (1200 to 1440) or (0 to 330), matching the test on
                // tempCard, so the evening and early-morning sides form a single period.
                if ((card.getDayMinutes() >= 1200 && card.getDayMinutes() <= 1440 ) || card.getDayMinutes() >= 0 && card.getDayMinutes() <= 330 ) {
                    isIn = true;
                }
            }
        }

        // Otherwise the card is left out; if every remaining pool card falls into a period already
        // taken, the caller ends with fewer than four.
        if (!isIn)
            arrSelected.add(card);
    }
}
