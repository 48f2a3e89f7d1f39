/*
 * Tests the Fix plugin end to end through the stub Server. The Server reads plugin.yml, then
 * creates and enables the plugin, and `type` runs a line such as "alice /fix" as that player. The
 * config file is deleted before and after each test, so each first enable starts without one.
 * Tests check each player's collected messages, location, console output and the config file, and
 * the reload test advances the scheduler by calling `tick` by hand.
 */
package uk.jalbetix.fix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
    File config = new File("plugins/Fix/config.yml");
    Server server;

    @Before
    public void start() throws Exception {
        config.delete();
        // Built after the delete so `onEnable` finds no config file; constructing a Server also
        // replaces the static server that `Bukkit` hands out.
        server = new Server();
    }

    @After
    public void stop() {
        config.delete();
    }

    List<String> type(String line) {
        // Returns the player's whole live message list, so replies from earlier commands come
        // first and later scheduled messages are appended.
        return server.type(line).messages;
    }

    void write(String yaml) throws Exception {
        Files.write(config.toPath(), yaml.getBytes());
    }

    @Test
    public void enablingWritesTheDefaultConfigOnlyWhenAbsent() throws Exception {
        assertArrayEquals(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()),
                Files.readAllBytes(config.toPath()));
        write("Fix message: kept");
        // A second Server enables the plugin again; the message proves the existing file was kept,
        // not overwritten.
        server = new Server();
        assertEquals("kept", type("alice /fix").get(0));
    }

    @Test
    public void fixSendsTheMessageAndMovesThePlayerOncePer15Seconds() {
        Player alice = server.type("alice /fix");
        assertEquals(Arrays.asList("§aYou have been fixed."), alice.messages);
        // Stub players start at 0, 64, 0, so the fix moved alice by 0.5 on x and on y.
        assertEquals(0.5, alice.getLocation().x, 0);
        assertEquals(64.5, alice.getLocation().y, 0);
        // Index 1 because alice's list still holds her first fix message.
        assertEquals("§8[§6Fix§8] §cPlease don't spam the fix command.", type("alice /fix").get(1));
        server.type("bob /fix");
        // `showPlayer` prints "bob sees carol" only if carol was first hidden from bob, so the
        // captured output shows carol's fix hid and then re-showed her to bob.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out));
        server.type("carol /fix");
        System.setOut(console);
        assertTrue(out.toString().contains("bob sees carol"));
    }

    @Test
    public void fixPlayerMovesThatPlayerOrSaysItIsNotOnline() {
        Player alice = server.type("alice /fix");
        assertEquals(Arrays.asList("§ealice §ahas been fixed."), type("bob /fix alice"));
        // Alice stood at 64.5 after her own fix, so being fixed by bob raised her another 0.5.
        assertEquals(65.0, alice.getLocation().y, 0);
        assertEquals("§cPlayer §ezed §cis not online.", type("carol /fix zed").get(0));
    }

    @Test
    public void setFixMessageIsStoredOnlyWithThePermission() throws Exception {
        // An op line only sets the flag, and the stub's `hasPermission` returns that flag for any
        // permission.
        server.type("op carol");
        type("carol /setfixmessage &bAll good");
        // The value keeps its & code and trailing space; the next check shows & turned into § when
        // the message is sent.
        assertEquals("Fix message: '&bAll good '", Files.readAllLines(config.toPath()).get(0));
        assertEquals("§bAll good ", type("dave /fix").get(0));
        server.type("op erin");
        assertEquals("§cformat| /setfixmessage [MESSAGE]", type("erin /setfixmessage").get(0));
        // frank was never made op.
        assertEquals("§8[§6Fix§8] §cYou do not have permission.", type("frank /setfixmessage hi").get(0));
    }

    @Test
    public void fixReloadCountsDownThenReloadsEveryTime() throws Exception {
        for (String op : Arrays.asList("erin", "fred")) {
            server.type("op " + op);
            List<String> messages = type(op + " /fixreload");
            // Written after the command but before the ticks, so the new text only shows if the
            // reload reads the file after the countdown.
            write("Fix message: by " + op);
            for (int tick = 0; tick < 200; tick++) server.tick();
            assertEquals(Arrays.asList("§aReloading config in §e5", "§aReloading config in §e4",
                    "§aReloading config in §e3", "§aReloading config in §e2", "§aReloading config in §e1",
                    "§aconfig.yml successfully reloaded."), messages);
            // A fresh, non-op player checks the reloaded message.
            assertEquals("by " + op, type(op + "2 /fix").get(0));
        }
    }
}
