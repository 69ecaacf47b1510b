// Stand-in for the Bukkit API (not the real one): the services that plug-ins provide, such as Vault's Economy.
package org.bukkit.plugin;

public interface ServicesManager {
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
