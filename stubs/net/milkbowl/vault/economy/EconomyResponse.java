// Stand-in for Vault's answer to an economy change (not the real one): nothing of it is read here.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
