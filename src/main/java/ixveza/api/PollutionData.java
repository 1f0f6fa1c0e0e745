package ixveza.api;

/**
 * Objet de transport des données de pollution.
 */
public class PollutionData {

    private int carbon;
    private int sulfur;

    public int getCarbon() { return carbon; }
    public void setCarbon(int carbon) { this.carbon = carbon; }

    public int getSulfur() { return sulfur; }
    public void setSulfur(int sulfur) { this.sulfur = sulfur; }

    /** Total de toutes les pollutions. */
    public int getTotal() {
        // Plain int addition, so totals above Integer.MAX_VALUE wrap to negative values.
        return carbon + sulfur;
    }

    @Override
    public String toString() {
        return "PollutionData{carbon=" + carbon + ", sulfur=" + sulfur + "}";
    }
}
