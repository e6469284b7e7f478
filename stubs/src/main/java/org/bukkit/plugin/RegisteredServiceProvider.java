// Stand-in for the Bukkit API (not the real one): only what DeathMoney calls, and what the stand-in server needs.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T provider;

    public RegisteredServiceProvider(T provider) { this.provider = provider; }

    public T getProvider() { return provider; }
}
