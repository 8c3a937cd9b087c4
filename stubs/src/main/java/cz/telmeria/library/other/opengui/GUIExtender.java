// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// a menu: its items, the click handler of each slot, and opening it for a player.
package cz.telmeria.library.other.opengui;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public abstract class GUIExtender {

    private final GUI gui;
    private final Map<Integer, Consumer<InventoryClickEvent>> handlers = new HashMap<>();

    public GUIExtender(GUI gui) {
        this.gui = gui;
        gui.setExtender(this);
    }

    public void setItem(int slot, ItemBuilder item) {
        gui.getInventory().setItem(slot, item.build());
    }

    public void setItem(int slot, ItemBuilder item, Consumer<InventoryClickEvent> handler) {
        setItem(slot, item);
        handlers.put(slot, handler);
    }

    /** Runs the handler of the clicked slot, if it has one. */
    public void click(InventoryClickEvent event) {
        Consumer<InventoryClickEvent> handler = handlers.get(event.getSlot());
        if (handler != null) handler.accept(event);
    }

    public GUI getGui() {
        return gui;
    }

    public void openInventory(Player player) {
        player.openInventory(gui.getInventory());
    }

    public abstract void onOpen(InventoryOpenEvent event);

    public abstract void onClose(InventoryCloseEvent event);
}
