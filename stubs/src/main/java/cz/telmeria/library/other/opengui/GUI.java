// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// a menu's inventory, which the GUI holds, so that clicks in it find their GUIExtender.
package cz.telmeria.library.other.opengui;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class GUI implements InventoryHolder {

    private final Inventory inventory;
    private GUIExtender extender;

    public GUI(String title, Rows rows) {
        this.inventory = Bukkit.createInventory(this, rows.getSlots(), title);
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public GUIExtender getExtender() {
        return extender;
    }

    void setExtender(GUIExtender extender) {
        this.extender = extender;
    }
}
