// Stand-in of the Bukkit API: an online player of the stand-in server. What it receives and each
// inventory it opens are printed, and the messages kept for tests.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements CommandSender {

    private final String name;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private Inventory openInventory;

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = Set.of(permissions);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[to " + name + "] " + message);
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the names given at creation count here; there are no operators and no permission
        // defaults as in Bukkit.
        return permissions.contains(permission);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        inventory.getViewers().add(this);
        // The open event fires after the inventory is already open, and cancelling it changes
        // nothing, where Bukkit does not open a cancelled one.
        Bukkit.getPluginManager().callEvent(new InventoryOpenEvent(inventory));
        System.out.println("[" + name + " opens] " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null)
                System.out.println("  " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
        }
    }

    /**
     * Null when nothing is open, where Bukkit returns a view that is never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory == null) return;
        openInventory.getViewers().remove(this);
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openInventory));
        openInventory = null;
    }
}
