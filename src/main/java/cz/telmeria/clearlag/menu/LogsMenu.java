/*
 * Lists stored log entries as books in a grid framed by an empty border, with arrows for earlier
 * and later pages. Each book's name and lore come from language templates. The templates are
 * filled with the entry's number, its formatted date, and its item, entity, TPS and player counts.
 * Clicking a book opens the detail menu for that entry at its first page.
 */
package cz.telmeria.clearlag.menu;

import cz.telmeria.clearlag.Main;
import cz.telmeria.library.other.Pagination;
import cz.telmeria.library.other.Utils;
import cz.telmeria.library.other.language.LanguageLibrary;
import cz.telmeria.library.other.opengui.GUI;
import cz.telmeria.library.other.opengui.GUIExtender;
import cz.telmeria.library.other.opengui.ItemBuilder;
import cz.telmeria.library.other.opengui.Rows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class LogsMenu extends GUIExtender {

    public LogsMenu(LanguageLibrary lang, int page) {
        super(new GUI(lang.getString("logs.menu.title"), Rows.SIX));

        // The X cells cover rows two to five, columns two to eight: four rows of seven, so 28
        // books fit on a page.
        Pagination pagination = new Pagination(
                "---------",
                "-XXXXXXX-",
                "-XXXXXXX-",
                "-XXXXXXX-",
                "-XXXXXXX-",
                "---------"
        );
        pagination.convert();
        pagination.setPage(page);

        // Book text comes from this list, but the date and the stop check read getLogsC(), so the
        // two must hold the same entries in the same order.
        List<String> logs = Main.getInstance().getLogs().get().getStringList("logs");

        int id = pagination.getFirstId();
        int slot = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat(lang.getString("logs.menu.item.date-format"));

        for (String logString : pagination.getPageSlots(logs)) {
            // Stops once id passes the last entry, so a final page that is not full leaves its
            // remaining slots empty.
            if (id >= Main.getInstance().getLogsC().getStringList("logs").size()) break;

            Date d = Utils.dateFromString(Main.getInstance().getLogsC().getStringList("logs").get(id).split(";")[0], "dd.MM.yyyy HH:mm:ss");
            String date = dateFormat.format(d);

            ItemBuilder ib = new ItemBuilder(Material.BOOK);
            // %id% becomes the 1-based number, %date% the date in the configured format, and
            // %items%, %entities%, %tps% and %players% become fields 1 to 4 of the entry.
            ib.setName(lang.getString("logs.menu.item.name").replace("%id%", (id + 1) + "").replace("%date%", date)
                    .replace("%items%", logString.split(";")[1]).replace("%entities%", logString.split(";")[2])
                    .replace("%tps%", logString.split(";")[3]).replace("%players%", logString.split(";")[4]));
            for (String line : lang.getStringList("logs.menu.item.lore"))
                ib.addLoreLine(line.replace("%id%", (id + 1) + "").replace("%date%", date)
                        .replace("%items%", logString.split(";")[1]).replace("%entities%", logString.split(";")[2])
                        .replace("%tps%", logString.split(";")[3]).replace("%players%", logString.split(";")[4]));

            // Only the first book on page 0 gets an enchantment, hidden so that it shows the glow
            // without an enchant line.
            if (slot == 0 && page == 0) {
                ib.setEnchant(Enchantment.ARROW_FIRE, 1);
                ib.hideEnchants();
            }

            // Copied into a new local because the click lambda can only capture an effectively
            // final variable, and id changes every pass.
            int finalId = id;
            setItem(pagination.getSlots().get(slot), ib , (event) -> {
                new LogInfoMenu(lang, 0, finalId).openInventory((Player) event.getWhoClicked());
            });

            id++;
            slot++;
        }

        if (page > 0) {
            setItem(45, new ItemBuilder(Material.ARROW).setName("§cPrevious page!"), (event) -> {
                // Page arrows rebuild the list on the neighbouring page for the first player
                // viewing this inventory.
                new LogsMenu(lang, (page - 1)).openInventory((Player) getGui().getInventory().getViewers().get(0));
            });
        }

        if (pagination.isNextPage(logs.size())) {
            setItem(53, new ItemBuilder(Material.ARROW).setName("§cNext page!"), (event) -> {
                new LogsMenu(lang, (page + 1)).openInventory((Player) getGui().getInventory().getViewers().get(0));
            });
        }
    }

    @Override
    public void onOpen(InventoryOpenEvent event) {

    }

    @Override
    public void onClose(InventoryCloseEvent event) {

    }
}
