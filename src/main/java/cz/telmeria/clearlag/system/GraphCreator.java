/*
 * Turns the newest clear-log lines into text bar charts. createGraph reads up to the requested
 * number of lines starting at index 0, where ClearSystem puts the newest, and takes one number
 * from each through getAmountFromString. Every bar is scaled against the largest number seen, and
 * each result line shows the log time, a 50-cell bar and the raw value.
 */
package cz.telmeria.clearlag.system;

import cz.telmeria.clearlag.Main;
import cz.telmeria.library.other.Utils;
import cz.telmeria.library.other.language.LanguageLibrary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraphCreator {

    public enum graphType {
        CLEAR,
        ITEMS,
        ENTITIES,
        PLAYERS
    }

    /**
     * Scaling maximum; it is never reset between createGraph calls, so one instance keeps the
     * largest value from any earlier graph.
     */
    private int biggestInt;

    public GraphCreator() {
        biggestInt = 0;
    }

    public List<String> createGraph(graphType graphType, int amount) {
        LanguageLibrary lang = Main.getInstance().getLanguageLibrary();
        String data = lang.getString("graph.symbols.data");
        String empty = lang.getString("graph.symbols.empty");

        List<Integer> amountList = new ArrayList<>();

        for(int a = 0; a < amount; a++) {
            // The loop stops at the first index past the end of the log list, so fewer than amount
            // bars are drawn when the log is short.
            if(Main.getInstance().getLogsC().getStringList("logs").size() - 1 >= a) {
                int lineAmount = getAmountFromString(graphType, Main.getInstance().getLogsC().getStringList("logs").get(a));

                if(lineAmount > biggestInt)
                    biggestInt = lineAmount;

                amountList.add(lineAmount);
            } else {
                break;
            }
        }

        int index = 0;

        // Returns null when no value is above zero, which includes an empty log.
        if(biggestInt == 0)
            return null;

        List<String> list = new ArrayList<>();

        for(int lineAmount : amountList) {
            // The division is done in integers before the float assignment: 37 * 100 / 80 gives
            // 46, not 46.25.
            float percentage = lineAmount * 100 / biggestInt;

            // index walks the log in step with amountList, which holds lines from index 0 without
            // gaps, so each bar gets the date of its own line.
            Date d = Utils.dateFromString(Main.getInstance().getLogsC().getStringList("logs").get(index).split(";")[0], "dd.MM.yyyy HH:mm:ss");

            StringBuilder s = new StringBuilder("§4▪ §7" + new SimpleDateFormat("dd.MM HH:mm").format(d) + " §4▪ ");
            // Each of the 50 cells stands for 2 percent; cell i is filled when percentage >= 2i,
            // so 46 fills 23 cells and leaves 27 empty.
            for (int i = 1; i < 51; i++) {
                if (percentage >= i * 2) {
                    s.append(data);
                } else {
                    s.append(empty);
                }
            }
            s.append("§4 ▪ §fData: §c").append(lineAmount);
            list.add(s.toString());
            index++;
        }

        return list;
    }

    /**
     * Field positions follow ClearSystem's log line: 1 is items, 2 is mobs and 4 is online
     * players; CLEAR adds items and mobs together.
     */
    public int getAmountFromString(graphType graphType, String data) {
        switch (graphType) {
            case CLEAR:
                return Integer.parseInt(data.split(";")[1]) + Integer.parseInt(data.split(";")[2]);
            case ITEMS:
                return Integer.parseInt(data.split(";")[1]);
            case ENTITIES:
                return Integer.parseInt(data.split(";")[2]);
            case PLAYERS:
                return Integer.parseInt(data.split(";")[4]);
        }
        return 0;
    }
}
