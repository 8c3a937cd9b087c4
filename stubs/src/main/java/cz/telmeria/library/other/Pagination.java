// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// pages of entries laid on the X slots of a chest pattern.
package cz.telmeria.library.other;

import java.util.ArrayList;
import java.util.List;

public class Pagination {

    private final String[] rows;
    private final List<Integer> slots = new ArrayList<>();
    private int page;

    /** One text per chest row; X marks a content slot. */
    public Pagination(String... rows) {
        this.rows = rows;
    }

    /** Finds the X slots: slot = row * 9 + column. */
    public void convert() {
        slots.clear();
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length(); column++) {
                if (rows[row].charAt(column) == 'X') slots.add(row * 9 + column);
            }
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<Integer> getSlots() {
        return slots;
    }

    /** The index of the first entry on this page. */
    public int getFirstId() {
        return page * slots.size();
    }

    /** This page's part of list. */
    public <T> List<T> getPageSlots(List<T> list) {
        int first = Math.min(getFirstId(), list.size());
        return list.subList(first, Math.min(first + slots.size(), list.size()));
    }

    /** Whether entries are left after this page. */
    public boolean isNextPage(int total) {
        return total > getFirstId() + slots.size();
    }
}
