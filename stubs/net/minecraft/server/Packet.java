// Stands in for the host (Minecraft server): a packet.
package net.minecraft.server;

public abstract class Packet {
}
