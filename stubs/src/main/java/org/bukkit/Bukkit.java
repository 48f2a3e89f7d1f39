// Stand-in for Bukkit's Bukkit class.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static Player[] getOnlinePlayers() { return server.players.values().toArray(new Player[0]); }
    /**
     * Case-sensitive here; Bukkit's ignores case.
     */
    public static Player getPlayerExact(String name) { return server.players.get(name); }
}
