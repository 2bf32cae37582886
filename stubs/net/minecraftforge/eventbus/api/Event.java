// Stand-in for Forge's Event (net.minecraftforge.eventbus.api), written for this project; not Forge's code.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }
}
