// Stand-in for the HolographicDisplays API (not the real one): only what DeathMoney calls.
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine {
}
