// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// item stacks across server versions.
package cz.telmeria.library.other;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialUtils {

    /** The modern material's stack when the server knows it, else the legacy one with that data value. */
    public static ItemStack getAllVersionStack(String legacy, String modern, int data) {
        Material material = Material.getMaterial(modern);
        return material != null ? new ItemStack(material) : new ItemStack(Material.getMaterial(legacy), 1, (short) data);
    }
}
