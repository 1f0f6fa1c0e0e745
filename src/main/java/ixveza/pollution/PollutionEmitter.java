package ixveza.pollution;

/**
 * Emplacement réservé à l'émission de pollution ; vide pour l'instant.
 */
public class PollutionEmitter {
}
