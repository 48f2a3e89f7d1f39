// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final Set<Player> hidden = new HashSet<>();
    private final UUID id = UUID.randomUUID();
    private final String name;
    private Location at = new Location(0, 64, 0);
    private boolean op;

    public Player(String name) { this.name = name; }
    public UUID getUniqueId() { return id; }
    public String getDisplayName() { return name; }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    /**
     * Grants every permission to ops and none to others, unlike Bukkit, which also uses permission
     * defaults and attachments.
     */
    public boolean hasPermission(String permission) { return op; }
    public Location getLocation() { return new Location(at.x, at.y, at.z); }
    public void hidePlayer(Player player) { hidden.add(player); }
    public void showPlayer(Player player) { if (hidden.remove(player) && player != this) System.out.println(name + " sees " + player.name); }
    public void teleport(Player player) { teleport(player.getLocation()); }

    public void teleport(Location to) {
        at = new Location(to.x, to.y, to.z);
        System.out.println(name + " at " + to.x + " " + to.y + " " + to.z);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + " <- " + message);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        System.out.println(name + " hears " + sound);
    }
}
