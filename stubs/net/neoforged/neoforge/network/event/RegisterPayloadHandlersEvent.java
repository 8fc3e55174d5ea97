// Stand-in for the loader's event in which mods register their network payloads.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.PacketDistributor;

public final class RegisterPayloadHandlersEvent extends Event {
    /**
     * The version is not checked, since the host's server and client are one program.
     */
    public PacketDistributor.Registrar registrar(String version) {
        return new PacketDistributor.Registrar();
    }
}
