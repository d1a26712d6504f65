package com.fenrobex.model.content;

/**
 * The status bars (hitpoints, prayer, run energy) and the restore of the item last shown in an
 * item list, which the bars would preview. This client draws no status bars.
 */
public class StatusBars {
    private Restore consume;

    public void setConsume(Restore consume) {
        this.consume = consume;
    }

    /**
     * Which bar an item restores.
     */
    public enum Restore {
        RUN_ENERGY(29600);

        private final int itemId;

        Restore(int itemId) {
            this.itemId = itemId;
        }

        /** The restore of an item, or null for an item that restores nothing. */
        public static Restore get(int itemId) {
            for (Restore restore : values()) {
                if (restore.itemId == itemId) {
                    return restore;
                }
            }
            return null;
        }
    }
}
