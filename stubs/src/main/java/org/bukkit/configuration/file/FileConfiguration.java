// Stand-in for the Bukkit API (the Minecraft server is served by no registry): only what Obdevik calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

/** A YAML file with dotted paths; the YAML work is org.bspfsystems:yamlconfiguration's. */
public class FileConfiguration {
	private final YamlConfiguration yaml = new YamlConfiguration();

	public void load(File file) throws IOException, InvalidConfigurationException {
		yaml.load(file);
	}

	public void save(File file) throws IOException {
		yaml.save(file);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public Object get(String path) {
		return yaml.get(path);
	}

	public boolean contains(String path) {
		return yaml.contains(path);
	}

	public List<String> getStringList(String path) {
		return yaml.getStringList(path);
	}

	public boolean getBoolean(String path) {
		return yaml.getBoolean(path);
	}

	public int getInt(String path) {
		return yaml.getInt(path);
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		public Options copyDefaults(boolean value) {
			yaml.getOptions().setCopyDefaults(value);
			return this;
		}
	}
}
