// Stand-in for the OzTAM SDK's MediaPositionProvider: gives the tracker the player's position.
package oztam.sdk.player.api;

public interface MediaPositionProvider {
    /** @return the position in seconds */
    double getMediaPosition();
}
