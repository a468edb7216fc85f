/*
 * Groups app-wide constants into static nested holder classes, reached as Keys.Group.name, for
 * example Keys.ResultCodes.ok. The ints and strings are compile-time constants, so code that uses
 * them copies their values when it is compiled, and every user must be rebuilt after a change
 * here.
 */
package com.valmevia.nextapp2.commons;

public class Keys {
    public static final class Miscellaneous {
        /**
         * Integer.MIN_VALUE, -2147483648, the lowest int, kept well apart from the small positive
         * settings below.
         */
        public static final int nullValue = Integer.MIN_VALUE;
        public static final int totalSettingsSteps = 3;
        /**
         * Evaluates to 10000.
         */
        public static final int connectionTimeout = 10 * 1000;
        /**
         * Paired with minLoop, the loop bounds span 2 to 10; the pause bounds below span 1 to 10.
         */
        public static final int maxLoop = 10;
        public static final int maxPause = 10;
        public static final int minLoop = 2;
        public static final int minPause = 1;
    }

    public static final class BluetoothResults {
        public static final String waiting_for_data = "READY";
        public static final String receiving_data = "ACK";
        public static final String update_ok_result = "OK";
        public static final String update_error_result = "KO";
    }

    /**
     * Values are not ordered by meaning: 200 ok, 300 and 301 database, 400 sequence, 887 to 889
     * loop errors.
     */
    public static final class ResultCodes{
        public static final int ok = 200;
        public static final int errorSequence = 400;
        public static final int databaseError = 300;
        public static final int sequenceNameNotUnique = 301;
        public static final int errorLoopOpen = 888;
        public static final int errorLoopClose = 887;
        public static final int errorLoopEmpty = 889;
    }

    public static final class RequestCodes{
        /**
         * All twelve codes are distinct; 2004 is unused, and deleteSequence 2005 sits below
         * saveSequence 2006.
         */
        public static final int undefined = 3000;
        public static final int changeLevel = 2000;
        public static final int newSequence = 2001;
        public static final int getSequences = 2002;
        public static final int noSequences = 2003;
        public static final int saveSequence = 2006;
        public static final int deleteSequence = 2005;
        public static final int bluetoothError = 1001;
        public static final int bluetoothPermissionError = 1002;
        public static final int bluetoothDisabledError = 1003;
        public static final int maxSequence = 2007;
        public static final int trashClick = 2008;
    }

    public static final class DialogTags {
        /**
         * Each tag string equals its field name.
         */
        public static final String sequencesDialog = "sequencesDialog";
        public static final String alertDialog = "alertDialog";
        public static final String inputDialog = "inputDialog";
        public static final String colorPickerDialog = "colorPickerDialog";
        public static final String rotationPickerDialog = "rotationPickerDialog";
        public static final String numberPickerDialog = "numberPickerDialog";
    }

    public static final class BlockDefaultValues {
        public static final int giroDefecto           = 90;
        /**
         * Same value as Miscellaneous.minPause.
         */
        public static final int pausaDefecto          = 1;
    }

    public static final class Levels {
        public static final int one = 1;
        public static final int two = 2;
    }
}
