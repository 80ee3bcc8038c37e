// Stands in for the host (Minecraft server): a world.
package net.minecraft.server;

public class World {
}
