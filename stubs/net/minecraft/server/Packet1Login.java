// Stands in for the host (Minecraft server): the login packet.
package net.minecraft.server;

public class Packet1Login extends Packet {
}
