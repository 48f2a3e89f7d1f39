/*
 * Handles three player-only commands: /fix nudges the sender with small teleports and re-hides and
 * re-shows them against every online player, or with a name argument only nudges that player.
 * /setfixmessage lets permitted players store a new fix message in config.yml. /fixreload reloads
 * config.yml after a five-second chat countdown. Every accepted call first passes a shared
 * 15-second per-player cooldown. All reply texts except the prefix are read from config keys at
 * the time of use.
 */
package uk.jalbetix.fix;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements CommandExecutor, Listener {

    HashMap<Player, String> Fix = new HashMap<Player, String>();
    /**
     * Put before the spam and no-permission replies; the § pairs are Minecraft chat colour codes.
     */
    String Prefix = "§8[§6Fix§8] ";
    double hearts = 5.5;
    int count = 5;
    boolean jalbetix = true;
    /**
     * Maps a player's UUID to the epoch millisecond at which their cooldown ends; an entry is only
     * removed when that player sends a command after it has expired.
     */
    HashMap<UUID, Long> Cooldown = new HashMap<UUID, Long>();

    public void onEnable() {
        System.out.print("=======> Fix | Deghost by Quillfort <=======");
        System.out.print("");
        System.out.print("Plugin Enabled.");
        System.out.print("You're using version : 5.0");
        System.out.print("");
        System.out.print("=======> Fix | Deghost by Quillfort <=======");
        // Writes the bundled config.yml only when no file exists, so the message keys read in
        // onCommand are present on first start.
        this.saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    public void onDisable() {
        System.out.print("=======> Fix | Deghost by Quillfort <=======");
        System.out.print("");
        System.out.print("Plugin Disabled.");
        System.out.print("");
        System.out.print("=======> Fix | Deghost by Quillfort <=======");
        this.reloadConfig();
        this.saveDefaultConfig();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }
        Player senderPlayer = (Player)sender;
        Long current = System.currentTimeMillis();
        if(Cooldown.containsKey(senderPlayer.getUniqueId())){
            Long end = Cooldown.get(senderPlayer.getUniqueId());
            // Example: a call at 1000 stores 16000, so a second call at 9000 is refused and one at
            // 16000 clears the entry and goes on.
            if(end > current){
                senderPlayer.sendMessage(this.Prefix + "§cPlease don't spam the fix command.");
                return true;
            } else{
                Cooldown.remove(senderPlayer.getUniqueId());
            }
        }
        // Stored before the command name is checked, so any of the three commands, even a refused
        // one, starts the 15-second wait for all of them.
        Cooldown.put(senderPlayer.getUniqueId(), current +15000);
        if (cmd.getName().equalsIgnoreCase("fix")) {
            final Player player = (Player) sender;
            if (args.length == 0) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Fix message")));
                // Small teleports force the client to resync its position
                player.teleport(player);
                // Net effect of these four relative moves is +0.5 on Y and +0.5 on X: up 1 then
                // down 0.5, east 1 then west 0.5.
                player.teleport(player.getLocation().add(0, 1, 0));
                player.teleport(player.getLocation().add(0, -0.5, 0));
                player.teleport(player.getLocation().add(1, 0, 0));
                player.teleport(player.getLocation().add(-0.5, 0, 0));
                // Covers both directions, so the sender sees everyone again and everyone sees the
                // sender; the loop includes the sender too.
                for (Player all : Bukkit.getOnlinePlayers()) {
                    // Hiding and showing again re-sends the entities to both clients
                    all.hidePlayer(player);
                    player.hidePlayer(all);
                    all.showPlayer(player);
                    player.showPlayer(all);
                }
                player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
                return true;
            } else {
                // Needs the full name, not a prefix.
                final Player target = Bukkit.getPlayerExact(args[0]);
                // No return here, so an offline name falls through the later name checks to the
                // final return false.
                if (target == null) {
                    player.sendMessage("§cPlayer §e" + args[0] + " §cis not online.");
                } else {
                    String message = getConfig().getString("Fix Player message");
                    message = ChatColor.translateAlternateColorCodes('&', message);
                    // %FIXEDPLAYER% in the configured text becomes the target's display name.
                    message = message.replace("%FIXEDPLAYER%", target.getDisplayName());
                    player.sendMessage(message);
                    // The target only gets the same teleports; unlike the no-argument case there
                    // is no hide/show pass and no sound.
                    target.teleport(target);
                    target.teleport(target.getLocation().add(0, 1, 0));
                    target.teleport(target.getLocation().add(0, -0.5, 0));
                    target.teleport(target.getLocation().add(1, 0, 0));
                    target.teleport(target.getLocation().add(-0.5, 0, 0));
                    return true;
                }
            }
        }
        if (cmd.getName().equalsIgnoreCase("setfixmessage")) {
            Player player = (Player) sender;
            // Operators pass even without the permission node.
            if (player.hasPermission("JalbetixFix.setfixmessage") || player.isOp()){
                if (args.length == 0) {
                    player.sendMessage(ChatColor.RED + "format| /setfixmessage [MESSAGE]");
                    return true;
                }
                // Each argument gets a trailing space, so "&aHello world" becomes "&aHello world "
                // with one space at the end.
                StringBuilder joined = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    joined.append(args[i] + " ");
                }
                if (args.length >= 1) {
                    String fixmsg = joined.toString();
                    ChatColor.translateAlternateColorCodes('&', fixmsg);
                    // The raw text with & codes is saved; /fix translates the codes each time it
                    // sends the message.
                    getConfig().set("Fix message", fixmsg);
                    saveConfig();
                    player.sendMessage("§3Fix message set to§8| §r" + ChatColor.translateAlternateColorCodes('&', joined.toString()));
                    return true;
                }
            }
            // Reached only without permission; the code then falls through to the final return
            // false.
            player.sendMessage(this.Prefix + ChatColor.translateAlternateColorCodes('&', getConfig().getString("No Permission message")));
        }
        if (cmd.getName().equalsIgnoreCase("fixreload")) {
            final Player player = (Player) sender;
            if (player.hasPermission("JalbetixFix.reload")) {
                final BukkitScheduler scheduler = getServer().getScheduler();
                // One-element array so the anonymous task can read its own ID, which is only known
                // after scheduling returns. The task runs at once and then every 20 ticks.
                final int[] task = new int[1];
                // Counts down once per second, then reloads the config
                task[0] = scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
                    // Each run has its own counter i. It counts 5 down to 1, reloads at 0 and
                    // then the task is cancelled.
                    int i = 5;

                    @Override
                    public void run() {
                        // After the reload i is -1, so any run before the cancel takes effect does
                        // nothing.
                        if (i != -1) {
                            if (i != 0) {
                                player.sendMessage("§aReloading config in §e" + i);
                                player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
                                i--;
                            } else {
                                // Six runs in all: five countdown messages (5 down to 1), then the
                                // reload one period later.
                                reloadConfig();
                                player.sendMessage("§aconfig.yml successfully reloaded.");
                                player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1);
                                i--;
                                saveDefaultConfig();
                                scheduler.cancelTask(task[0]);
                            }
                        }
                    }
                }, 0L, 20L);
                return true;
            }
        }
        // Returned when no branch above returned, such as a refused reload.
        return false;
    }
}
