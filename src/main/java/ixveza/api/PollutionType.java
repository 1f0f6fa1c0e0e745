package ixveza.api;

/**
 * Types de pollution connus de la bibliothèque.
 */
public enum PollutionType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    CO2,
    SULFURS,
    DUST
}
