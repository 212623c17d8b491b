package org.bukkit.command;

/**
 * Stands in for the Bukkit server API: a command listed in a plugin.yml; without an executor it
 * answers with its usage.
 */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (executor == null)
			sender.sendMessage(usage);
		else
			executor.onCommand(sender, this, label, args);
	}
}
