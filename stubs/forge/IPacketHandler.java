// Stands in for the host (Forge): takes the payloads of a channel.
package forge;

import net.minecraft.server.NetworkManager;

public interface IPacketHandler {
	void onPacketData(NetworkManager manager, String channel, byte[] data);
}
