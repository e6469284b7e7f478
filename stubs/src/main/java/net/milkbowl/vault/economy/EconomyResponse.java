// Stand-in for Vault's economy API (not the real one): DeathMoney reads nothing of it.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
