// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// builds a menu item.
package cz.telmeria.library.other.opengui;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final ItemStack item;

    public ItemBuilder(Material material) {
        this(new ItemStack(material));
    }

    public ItemBuilder(ItemStack item) {
        this.item = item;
    }

    public ItemBuilder setName(String name) {
        // Unlike Bukkit, where getItemMeta returns a copy that must be set back with setItemMeta,
        // this stub changes the meta returned by its own getItemMeta in place.
        item.getItemMeta().setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        return this;
    }

    public ItemBuilder setLore(String... lore) {
        item.getItemMeta().setLore(new ArrayList<>(List.of(lore)));
        return this;
    }

    public ItemBuilder addLoreLine(String line) {
        item.getItemMeta().getLore().add(line);
        return this;
    }

    public ItemBuilder setEnchant(Enchantment enchantment, int level) {
        item.getItemMeta().addEnchant(enchantment, level, true);
        return this;
    }

    public ItemBuilder hideEnchants() {
        item.getItemMeta().addItemFlags(ItemFlag.HIDE_ENCHANTS);
        return this;
    }

    public ItemStack build() {
        return item;
    }
}
