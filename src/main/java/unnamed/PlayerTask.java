/*
 * A callback tied to one player and one path. id 0 clears loading, seeks to a saved position and
 * starts playback if the controller is not paused. Any other id reports an error for the path.
 * Both cases act only if the controller's current mediaPlayerHolder is still this player, so a
 * callback from a replaced player does nothing.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerTask implements Action2 {
    public final int id;
    public final AudioPlaybackController owner;
    public final TaggedHolder player;
    public final String path;

    public PlayerTask(AudioPlaybackController owner, TaggedHolder player, String path, int id) {
        this.id = id;
        this.owner = owner;
        this.player = player;
        this.path = path;
    }

    @Override
    public final Object execute() {
        Unit unit = Unit.INSTANCE;
        AudioPlaybackController ctx = owner;
        
        switch (id) {
            case 0: {
                ValueWrapper pausedState = ctx.isPaused;
                
                // Identity comparison: only the holder this task was created with counts.
                if (ctx.mediaPlayerHolder == player) {
                    ctx.isLoading.setValue(false);
                    
                    try {
                        Number savedVolume = ctx.savedVolume;
                        if (savedVolume != null) {
                            // savedVolume is used as a fraction of the duration. For example, 0.25
                            // × 200000 ms seeks to 50000 ms.
                            float ratio = savedVolume.floatValue();
                            int durationMs = ((MediaPlayer) player.target).getDuration();
                            int seekPos = (int)(durationMs * ratio);
                            ((MediaPlayer) player.target).seekTo(seekPos);
                        }
                        
                        // Cleared after use, so the saved position is applied only once.
                        ctx.savedVolume = null;
                        Boolean isPaused = (Boolean) pausedState.getValue();
                        
                        if (!isPaused) {
                            // If audio focus is refused, the controller is marked paused and
                            // playingUrl is cleared instead of starting.
                            if (ctx.requestAudioFocus()) {
                                ((MediaPlayer) player.target).start();
                            } else {
                                pausedState.setValue(true);
                                ctx.playingUrl.setValue(null);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from reading the duration, seeking or starting is reported
                        // as an error for this path.
                        ctx.setError(path);
                    }
                }
                return unit;
            }
            default: {
                TaggedHolder playerRef = player;
                AudioPlaybackController ctxRef = owner;
                
                if (ctxRef.mediaPlayerHolder == playerRef) {
                    ctxRef.setError(path);
                }
                return unit;
            }
        }
    }
}
