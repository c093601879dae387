// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.plugin;

import java.io.Reader;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

/** What plugin.yml says: name, version, main class and commands with their aliases. */
public class PluginDescriptionFile {
	private final YamlConfiguration yaml;

	public PluginDescriptionFile(Reader reader) {
		yaml = YamlConfiguration.loadConfiguration(reader);
	}

	public String getName() {
		return yaml.getString("name");
	}

	public String getVersion() {
		return yaml.getString("version");
	}

	public String getMain() {
		return yaml.getString("main");
	}

	/** The command that a typed label names, by its name or an alias; null if none. */
	public String getCommand(String label) {
		ConfigurationSection commands = yaml.getConfigurationSection("commands");
		for (String name : commands.getKeys(false)) {
			if (name.equalsIgnoreCase(label) || yaml.getStringList("commands." + name + ".aliases").stream().anyMatch(label::equalsIgnoreCase)) {
				return name;
			}
		}
		return null;
	}
}
