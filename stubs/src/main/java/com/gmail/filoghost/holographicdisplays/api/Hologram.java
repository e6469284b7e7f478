// Stand-in for the HolographicDisplays API (not the real one): only what DeathMoney calls.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public interface Hologram {
    TextLine appendTextLine(String text);

    void delete();
}
