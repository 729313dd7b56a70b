/*
 * Watch-together sync decision (WatchEngine.nativeSyncDecision): from the local player's position
 * and the host's projected position, with both play states, which action brings the local player
 * in line with the host. The action codes are WatchEngine's ACT_* constants.
 */
#include <jni.h>
#include <math.h>

#define ACT_NONE 0
#define ACT_CATCH_UP 1
#define ACT_SEEK 2
#define ACT_PAUSE 3
#define ACT_SEEK_PLAY 5

/* Seconds apart that still count as in sync. */
#define IN_SYNC 2.0
/* Seconds behind the host that playing on can still make up; further apart is a seek. */
#define CATCH_UP_LIMIT 10.0

JNIEXPORT jint JNICALL Java_com_valraria_android_tv_lvdou_WatchEngine_nativeSyncDecision(
        JNIEnv *env, jclass clazz, jdouble localPos, jdouble targetPos,
        jboolean localPlaying, jboolean hostPlaying, jboolean force) {
    double behind = targetPos - localPos;
    if (!hostPlaying) {
        /* The host paused: stop here, then stand where the host stands. */
        if (localPlaying) return ACT_PAUSE;
        return (force || fabs(behind) > IN_SYNC) ? ACT_SEEK : ACT_NONE;
    }
    /* The host plays: a fresh join or a stopped player starts at the host's position. */
    if (force || !localPlaying) return ACT_SEEK_PLAY;
    if (fabs(behind) <= IN_SYNC) return ACT_NONE;
    if (behind > 0 && behind <= CATCH_UP_LIMIT) return ACT_CATCH_UP;
    return ACT_SEEK;
}
