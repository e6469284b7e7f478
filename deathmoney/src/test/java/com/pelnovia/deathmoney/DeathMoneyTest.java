/*
 * Drives the DeathMoney plug-in through a StandInServer with console-style lines and checks what
 * those lines print. Each test first calls start, which clears the static economy and the saved
 * config and builds a new server that becomes Bukkit's current one. It then calls act, which runs
 * lines and returns only their output with colour codes removed. Each test sets up its own
 * players, balances, permissions and held items with join and give lines.
 */
package com.pelnovia.deathmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;
import standin.StandInServer;

/** Each job acted out on the stand-in server, which loads the plug-in from its plugin.yml. */
public class DeathMoneyTest {
    /**
     * This must match the path JavaPlugin derives from the plugin.yml name,
     * plugins/<name>/config.yml, or the tests read and edit the wrong file.
     */
    private final Path config = Paths.get("plugins", "DeathMoney", "config.yml");
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private StandInServer server;

    private JavaPlugin start(String... otherPlugins) throws Exception {
        // The field is static, so without this the previous test's economy would carry into this
        // one.
        Main.econ = null;
        // Deleting the file lets each start begin from the default config instead of an earlier
        // test's edits.
        config.toFile().delete();
        // The constructor makes this server Bukkit's current one, and autoflush sends each println
        // straight into printed.
        server = new StandInServer(new PrintStream(printed, true, "UTF-8"), otherPlugins);
        return server.load(getClass().getClassLoader());
    }

    /** Acts out the console lines and returns what they printed, colour codes stripped. */
    private String act(String... lines) throws Exception {
        // Clearing first makes the result hold only these lines' output.
        printed.reset();
        for (String line : lines) server.handle(line);
        return ChatColor.stripColor(new String(printed.toByteArray(), StandardCharsets.UTF_8));
    }

    @Test
    public void startsWithAnEconomyAndStopsWithoutItsDependencies() throws Exception {
        assertTrue(start("Vault", "HolographicDisplays").isEnabled());
        String saved = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // These are the defaults written on first start: a 15 percent share, with holograms on.
        assertTrue(saved.contains("percentage: 15") && saved.contains("holograms-enabled: true"));
        assertEquals("[console] Use DeathMoney in-game to maximise your gameplay!\n"
                + "[console] DeathMoney has been successfully reloaded!\n", act("cmd console deathmoney", "cmd console dmreload"));

        // Without Vault, or without HolographicDisplays, the plug-in must end up disabled; in the
        // first case the config file is still written.
        assertFalse(start("HolographicDisplays").isEnabled());
        assertTrue(config.toFile().exists());
        assertFalse(start("Vault").isEnabled());
    }

    @Test
    public void deathDropsAShareOfTheVictimsMoneyAsANote() throws Exception {
        start("Vault", "HolographicDisplays");
        act("join Alice 50", "join Bob 200 deathmoney.drop", "join Carol 10");
        // Bob holds 200 and loses 15 percent, which is 30, so he ends at 170.0. The location
        // prints with each value cut toward zero: 10.7 becomes 10 and -30.2 becomes -30.
        String seen = act("kill Alice Bob 10.7 64 -30.2", "bal Bob");
        assertTrue(seen, seen.contains("[Bob] You have been killed by Alice!\n"));
        assertTrue(seen, seen.contains("[Carol] Bob has been killed by Alice! Location: X: 10, Y: 64, Z: -30\n"));
        assertTrue(seen, seen.contains("[Alice] You have killed Bob!\n"));
        assertTrue(seen, seen.contains("[drop] PAPER \"Death Drop (Right Click)\" [Value: , $30, Issuer: , Bob]\n"));
        assertTrue(seen, seen.endsWith("[bal] Bob 170.0\n"));

        act("join Dan 0.5 deathmoney.drop", "join Eve 100");
        // Dan's 0.5 balance, Eve without deathmoney.drop, and a death with no killer all leave
        // balances unchanged.
        assertEquals("[bal] Dan 0.5\n[bal] Eve 100.0\n[bal] Bob 170.0\n",
                act("kill Alice Dan 0 0 0", "kill Alice Eve 0 0 0", "kill - Bob 0 0 0", "bal Dan", "bal Eve", "bal Bob"));
    }

    @Test
    public void hologramShowsAboveTheDeathFor100Ticks() throws Exception {
        start("Vault", "HolographicDisplays");
        act("join Alice 50", "join Bob 200 deathmoney.drop");
        // The hologram sits 3.5 above the death (64 to 67.5) and is removed only once 100 ticks
        // pass, not after 99.
        assertTrue(act("kill Alice Bob 10.7 64 -30.2").contains("[hologram] at 10.7 67.5 -30.2: Bob has dropped 30!\n"));
        assertEquals("", act("wait 99"));
        assertEquals("[hologram] removed at 10.7 67.5 -30.2\n", act("wait 1"));
    }

    @Test
    public void rightClickRedeemsTheNote() throws Exception {
        start("Vault", "HolographicDisplays");
        // Bob's 100000 yields a 15,000 note, which the killer Alice picks up; she holds
        // deathmoney.use, and a left click does nothing.
        act("join Alice 50 deathmoney.use", "join Bob 100000 deathmoney.drop", "join Carol 10", "kill Alice Bob 0 0 0");
        assertEquals("", act("click Alice LEFT_CLICK_AIR"));
        assertEquals("[Alice] + $15,000!\n[bal] Alice 15050.0\n[hand] AIR\n",
                act("click Alice RIGHT_CLICK_AIR", "bal Alice", "hand Alice"));
        // Re-joining resets Bob to 100000. The two equal notes stack on pickup, so one right click
        // pays 15,000 and leaves a single note in hand.
        act("join Bob 100000 deathmoney.drop", "kill Alice Bob 0 0 0", "join Bob 100000 deathmoney.drop", "kill Alice Bob 0 0 0");
        assertEquals("[Alice] + $15,000!\n[bal] Alice 30050.0\n[hand] PAPER \"Death Drop (Right Click)\" [Value: , $15,000, Issuer: , Bob]\n",
                act("click Alice RIGHT_CLICK_AIR", "bal Alice", "hand Alice"));
        // Carol lacks deathmoney.use. With an empty hand she gets no reply, and with a note she
        // gets the refusal only on a right click.
        assertEquals("", act("click Carol RIGHT_CLICK_AIR"));
        act("kill Carol Bob 0 0 0");
        assertEquals("", act("click Carol LEFT_CLICK_AIR"));
        assertEquals("[Carol] Donate for a rank to claim these notes! example.com\n", act("click Carol RIGHT_CLICK_AIR"));

        // Under a German default locale, Bob's 170 gives a 25.5 note that must still credit
        // exactly 25.5. The finally restores the JVM-wide locale for later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            String seen = act("join Dan 0 deathmoney.use", "join Bob 170 deathmoney.drop", "kill Dan Bob 0 0 0", "click Dan RIGHT_CLICK_AIR", "bal Dan");
            assertTrue(seen, seen.endsWith("[bal] Dan 25.5\n"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void noteCannotBePlacedAsABlock() throws Exception {
        start("Vault", "HolographicDisplays");
        act("join Alice 50", "join Bob 200 deathmoney.drop", "kill Alice Bob 0 0 0");
        // A note in hand blocks placing, while a chest given into the hand is placed.
        assertEquals("[place] cancelled\n", act("place Alice"));
        assertEquals("[place] placed\n", act("give Alice CHEST", "place Alice"));
    }

    @Test
    public void deathmoneyCommandTellsItRuns() throws Exception {
        start("Vault", "HolographicDisplays");
        act("join Alice 50 deathmoney.info", "join Bob 50");
        assertEquals("[Alice] DeathMoney is currently running!\n", act("cmd Alice deathmoney"));
        // After a refusal PluginCommand adds the /deathmoney usage line because the executor
        // returned false. An extra argument yields only that line.
        assertEquals("[Bob] You do not have access to this command!\n[Bob] /deathmoney\n", act("cmd Bob deathmoney"));
        assertEquals("[console] Use DeathMoney in-game to maximise your gameplay!\n", act("cmd console deathmoney"));
        assertEquals("[Alice] /deathmoney\n", act("cmd Alice deathmoney now"));
    }

    @Test
    public void dmreloadReadsTheEditedConfig() throws Exception {
        start("Vault", "HolographicDisplays");
        act("join Alice 50 deathmoney.info deathmoney.reload", "join Bob 50");
        // This changes the file on disk only, so deathmoney keeps the loaded text until dmreload
        // rereads it.
        String edited = new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("is currently running", "runs");
        Files.write(config, edited.getBytes(StandardCharsets.UTF_8));
        assertEquals("[Bob] You do not have access to this command!\n[Bob] /dmreload\n", act("cmd Bob dmreload"));
        assertEquals("[Alice] DeathMoney is currently running!\n", act("cmd Alice deathmoney"));
        assertEquals("[Alice] DeathMoney has been successfully reloaded!\n[Alice] DeathMoney runs!\n",
                act("cmd Alice dmreload", "cmd Alice deathmoney"));
    }
}
