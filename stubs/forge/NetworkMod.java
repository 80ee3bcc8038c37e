// Stands in for the host (Forge): the base of a network mod.
package forge;

public abstract class NetworkMod {
	public abstract String getVersion();

	public abstract boolean clientSideRequired();

	public abstract boolean serverSideRequired();
}
