// Stand-in for the realtime database push-id state
// (com.google.firebase.database.core.utilities.PushIdGenerator): the random source, the time of the
// last push id and its 12 random digits, used by the callers that build push ids.
package com.google.firebase.database.core.utilities;

import java.util.Random;

public class PushIdGenerator {

    public static final Random randGen = new Random();
    public static long lastPushTime;
    public static final int[] lastRandChars = new int[12];
}
