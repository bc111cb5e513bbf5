package app.preferences;

import enums.UnboxedEnums;

/**
 * Maps the ordinals of an eight-constant enum to switch case indices.
 */
public abstract class SlotIndexTable {

    public static final int[] slotIndices;

    static {
        // At least eight slots are needed, because indices 0 to 7 are all written.
        int[] table = new int[UnboxedEnums.values(8).length];

        // Case indices start at 1 and do not follow ordinal order, e.g. ordinal 6 gives 3.
        table[0] = 1;
        table[1] = 2;
        table[6] = 3;
        table[2] = 4;
        table[3] = 5;
        table[4] = 6;
        table[5] = 7;
        table[7] = 8;
        slotIndices = table;
    }

}
