/*
 * Builds one page of a detail view for a single stored log entry, chosen by its index in the logs
 * list. The entry is a semicolon-separated string. Its first field is a date and the next four are
 * item, mob, TPS and player counts, all shown on a book. The sixth field lists item types with
 * amounts, which fill a paged grid below a row of gray panes. Arrows lead back to the log list or
 * rebuild this menu for the neighbouring page.
 */
package cz.telmeria.clearlag.menu;

import cz.telmeria.clearlag.Main;
import cz.telmeria.library.other.MaterialUtils;
import cz.telmeria.library.other.Pagination;
import cz.telmeria.library.other.Utils;
import cz.telmeria.library.other.language.LanguageLibrary;
import cz.telmeria.library.other.opengui.GUI;
import cz.telmeria.library.other.opengui.GUIExtender;
import cz.telmeria.library.other.opengui.ItemBuilder;
import cz.telmeria.library.other.opengui.Rows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public class LogInfoMenu extends GUIExtender {

    public LogInfoMenu(LanguageLibrary lang, int page, int id) {
        // Six rows give slots 0 to 53, so the page arrows at 45 and 53 sit in the bottom corners.
        super(new GUI(lang.getString("logs.menu.title"), Rows.SIX));

        // The X cells lie in rows four and five, columns two to eight, just under the gray panes
        // placed at slots 19 to 25.
        Pagination pagination = new Pagination(
                "---------",
                "---------",
                "---------",
                "-XXXXXXX-",
                "-XXXXXXX-",
                "---------"
        );

        pagination.convert();
        pagination.setPage(page);

        setItem(19, new ItemBuilder(MaterialUtils.getAllVersionStack("STAINED_GLASS_PANE", "GRAY_STAINED_GLASS_PANE", 7)));
        setItem(20, new ItemBuilder(MaterialUtils.getAllVersionStack("STAINED_GLASS_PANE", "GRAY_STAINED_GLASS_PANE", 7)));
        setItem(21, new ItemBuilder(MaterialUtils.getAllVersionStack("STAINED_GLASS_PANE", "GRAY_STAINED_GLASS_PANE", 7)));
        setItem(22, new ItemBuilder(MaterialUtils.getAllVersionStack("STAINED_GLASS_PANE", "GRAY_STAINED_GLASS_PANE", 7)));
        setItem(23, new ItemBuilder(MaterialUtils.getAllVersionStack("STAINED_GLASS_PANE", "GRAY_STAINED_GLASS_PANE", 7)));
        setItem(24, new ItemBuilder(MaterialUtils.getAllVersionStack("STAINED_GLASS_PANE", "GRAY_STAINED_GLASS_PANE", 7)));
        setItem(25, new ItemBuilder(MaterialUtils.getAllVersionStack("STAINED_GLASS_PANE", "GRAY_STAINED_GLASS_PANE", 7)));

        List<String> logs = Main.getInstance().getLogs().get().getStringList("logs");

        // id is zero-based and must be below logs.size(), or get throws IndexOutOfBoundsException.
        String log = logs.get(id);

        SimpleDateFormat dateFormat = new SimpleDateFormat(lang.getString("logs.menu.item.date-format"));

        // The date comes from getLogsC() at the same index, while the other fields come from
        // getLogs().get(), so both lists must hold this entry at id; field 0 must match dd.MM.yyyy
        // HH:mm:ss.
        Date d = Utils.dateFromString(Main.getInstance().getLogsC().getStringList("logs").get(id).split(";")[0], "dd.MM.yyyy HH:mm:ss");

        // The title shows id + 1, so entry 0 is shown as number 1; fields 1 to 4 come from
        // splitting the same string on ';'.
        setItem(10, new ItemBuilder(Material.BOOK)
                .setName("§c§lLong n." + (id + 1))
                .setLore(
                        "§7§o" + dateFormat.format(d),
                        "§7",
                        "§fItems: §4" + log.split(";")[1],
                        "§fMobs: §4" + log.split(";")[2],
                        "§fTps: §c" + log.split(";")[3],
                        "§7",
                        "§fPlayers: §e" + log.split(";")[4]
                ));

        setItem(16, new ItemBuilder(Material.ARROW).setName("&cBack!"), (event) -> {
            // Back always opens the first page of the log list, whichever page this entry was
            // opened from.
            new LogsMenu(lang, 0).openInventory((Player) event.getWhoClicked());
        });

        Map<Integer, String> items = new HashMap<>();
        int index = 0;
        // Field 5 is either the literal null-null, meaning no items, or item-amount pairs joined
        // by '+'; for example, DIRT-64+STONE-3 becomes key 0 holding DIRT-64 and key 1 holding
        // STONE-3.
        if(!log.split(";")[5].equals("null-null")) {
            for (String s : log.split(";")[5].split("\\+")) {
                items.put(index, s);
                index++;
            }
        }

        if (!items.isEmpty()) {
            int itemIndex = pagination.getFirstId();
            int slot = 0;
            // The loop runs once per item on this page. itemIndex indexes items, and the break stops
            // after the last item.
            for (String logString : pagination.getPageSlots(List.copyOf(items.values()))) {
                if (itemIndex >= items.size()) break;

                // The loop variable is not read; the text comes from items.get(itemIndex), so the
                // iteration order of values() has no effect. The part before '-' must be an exact
                // Material name, or valueOf throws IllegalArgumentException; the part after it is
                // shown as the amount.
                ItemBuilder ib = new ItemBuilder(Material.valueOf(items.get(itemIndex).split("-")[0]))
                        .setName("§c")
                        .setLore("§7Item: §c" + items.get(itemIndex).split("-")[0].toLowerCase(), "§7Amount: §c" + items.get(itemIndex).split("-")[1], "§c");
                // slot starts at 0 on every page and picks the matching grid position from
                // getSlots().
                setItem(pagination.getSlots().get(slot), ib);

                itemIndex++;
                slot++;
            }
        } else {
            ItemBuilder ib = new ItemBuilder(Material.BARRIER)
                    .setName("§cNo items in this log!");

            // Slot 31 is the middle of row four, inside the otherwise empty item grid.
            setItem(31, ib);
        }

        if (page > 0) {
            setItem(45, new ItemBuilder(Material.ARROW).setName("§cPrevious page!"), (event) -> {
                // Opens the rebuilt menu, with the same id, for the first player viewing this
                // inventory.
                new LogInfoMenu(lang, (page - 1), id).openInventory((Player) getGui().getInventory().getViewers().get(0));
            });
        }

        if (pagination.isNextPage(items.size())) {
            setItem(53, new ItemBuilder(Material.ARROW).setName("§cNext page!"), (event) -> {
                new LogInfoMenu(lang, (page + 1), id).openInventory((Player) getGui().getInventory().getViewers().get(0));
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
