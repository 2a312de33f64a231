package tv.danmaku.ijk.media.exo2;

/**
 * Stand-in for GSYVideoPlayer's ExoPlayer engine. The stand-in player never plays through it; the
 * screens only ask whether the engine in use is this one.
 */
public class Exo2PlayerManager {
}
