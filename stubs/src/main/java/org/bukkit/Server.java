// Stand-in for a Minecraft server that loads one plugin (see README.md).
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Map<String, String>> commands;
    private final JavaPlugin plugin;

    public Server() throws Exception {
        Bukkit.server = this;
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, String>>) yml.get("commands");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File("plugins", (String) yml.get("name")));
        plugin.onEnable();
    }

    public BukkitScheduler getScheduler() { return scheduler; }

    public synchronized void tick() { scheduler.tick(); }

    public synchronized Player type(String line) {
        String[] words = line.trim().split(" +");
        if (words.length < 2) return null;
        boolean op = words[0].equals("op");
        Player player = players.computeIfAbsent(words[op ? 1 : 0], Player::new);
        String label = words[1].substring(1).toLowerCase();
        if (op) {
            player.setOp(true);
        } else if (!commands.containsKey(label)) {
            player.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length))) {
            // Sent as written, unlike Bukkit, which replaces <command> with the label and splits
            // the usage into lines.
            player.sendMessage(commands.get(label).get("usage"));
        }
        return player;
    }

    public static void main(String[] args) throws Exception {
        final Server server = new Server();
        Timer ticks = new Timer(true);
        ticks.scheduleAtFixedRate(new TimerTask() {
            public void run() { server.tick(); }
        }, 50, 50);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) server.type(in.nextLine());
        synchronized (server) {
            ticks.cancel();
            server.plugin.onDisable();
        }
    }
}
