// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// the height of a GUI.
package cz.telmeria.library.other.opengui;

public enum Rows {
    SIX(54);

    private final int slots;

    Rows(int slots) {
        this.slots = slots;
    }

    public int getSlots() {
        return slots;
    }
}
