// Stands in for the host (Forge): told of each connection and login.
package forge;

import net.minecraft.server.NetworkManager;
import net.minecraft.server.Packet1Login;

public interface IConnectionHandler {
	void onConnect(NetworkManager manager);

	void onLogin(NetworkManager manager, Packet1Login login);

	void onDisconnect(NetworkManager manager, String message, Object[] args);
}
