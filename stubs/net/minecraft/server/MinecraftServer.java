// Stands in for the host (Minecraft server): the server.
package net.minecraft.server;

public class MinecraftServer {
	public final ServerConfigurationManager serverConfigurationManager = new ServerConfigurationManager();
}
