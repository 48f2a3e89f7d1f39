// Stand-in for Bukkit's scheduler.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();
    private final Map<Integer, long[]> due = new LinkedHashMap<>();
    private long now;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(task);
        due.put(tasks.size(), new long[] {now + delay, period});
        return tasks.size();
    }

    public void cancelTask(int id) { due.remove(id); }

    public void tick() {
        for (int id : new ArrayList<>(due.keySet())) {
            long[] next = due.get(id);
            if (next != null && next[0] <= now) {
                next[0] += next[1];
                // A throwing task ends this tick early; Bukkit logs the error and runs the rest.
                tasks.get(id - 1).run();
            }
        }
        now++;
    }
}
