// Part of the stand-in for HolographicDisplays (not the real one): prints where a hologram shows and goes.
package standin;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;
import java.io.PrintStream;
import org.bukkit.Location;

/**
 * appendTextLine returns itself; HolographicDisplays returns a separate line.
 */
public class StandInHologram implements Hologram, TextLine {
    private final PrintStream out;
    private final String where;

    public StandInHologram(PrintStream out, Location location) {
        this.out = out;
        where = location.getX() + " " + location.getY() + " " + location.getZ();
    }

    public TextLine appendTextLine(String text) {
        out.println("[hologram] at " + where + ": " + text);
        return this;
    }

    public void delete() { out.println("[hologram] removed at " + where); }
}
